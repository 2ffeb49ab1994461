/*
 * Stand-in for the Youmi ad network SDK's set-up: it takes the app's id and secret and refuses
 * an empty one. No ad server can be had here, so nothing is asked of one.
 */
package net.youmi.android;

import android.app.Activity;

public class AdManager {
	public static void init(Activity activity, String appId, String appSecret, int interval, boolean testMode) {
		if (appId == null || appId.length() == 0 || appSecret == null || appSecret.length() == 0) {
			throw new IllegalArgumentException("AppID and AppSecret are required");
		}
	}
}
