/*
 * Stand-in for the Youmi ad network SDK's banner view: it shows the background colour given.
 * No ad server can be had here, so no ad arrives and the listener is never called by the view.
 */
package net.youmi.android;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Activity activity, int bgColor, int textColor, int alpha) {
		super(activity);
		setBackgroundColor(bgColor);
	}

	public void setAdViewListener(AdViewListener listener) {
	}
}
