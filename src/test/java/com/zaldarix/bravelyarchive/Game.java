package com.zaldarix.bravelyarchive;

import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: a launch on a device with an ANDROID_ID, and what reached the game. */
final class Game {
	static ActivityController<GameActivity> launch(String androidId) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, androidId);
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	static ActivityController<GameActivity> launch() {
		return launch("9774d56d682e549c");
	}

	/** The calls the native stand-in logged under the tag "gamecpp", oldest first. */
	static List<String> calls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gamecpp")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
