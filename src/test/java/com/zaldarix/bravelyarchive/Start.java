package com.zaldarix.bravelyarchive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: Robolectric launches GameActivity, the manifest's launcher,
 * and takes it through its life. A device has an ANDROID_ID, so one is set first. Run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launch() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create().start().resume();
		// Android's main looper runs what was posted to it, billing's answers among them.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
	}
}
