package com.zaldarix.bravelyarchive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: Robolectric launches GameActivity, the manifest's launcher, on
 * a device with an ANDROID_ID, and takes it through its life. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() {
		ActivityController<GameActivity> game = Game.launch();
		// Android's main looper runs what was posted to it, billing's answers among them.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
	}
}
