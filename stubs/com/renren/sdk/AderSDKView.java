/*
 * Stand-in for the Ader ad network SDK's banner view. No ad server can be had here: the service
 * is started and stopped, but no ad arrives and the listener is never called by the view itself.
 */
package com.renren.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class AderSDKView extends FrameLayout {
	public AderSDKView(Activity activity) {
		super(activity);
	}

	public void startService(String appKey, int width, int height, AderDevMode mode, Activity activity) {
	}

	public void setListener(AderListener listener) {
	}

	public void stopService() {
	}
}
