/*
 * Stand-in for the ad SDK's conversion reporting, which cannot be had here. There is no ad
 * server: it logs the URL it would report, the activity's intent data.
 */
package jp.appAdForce.android.cocos2dx;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxAdManager {
	public static void sendConversionWithUrlScheme(Activity activity) {
		Log.i("Cocos2dxAdManager", "conversion: " + activity.getIntent().getData());
	}
}
