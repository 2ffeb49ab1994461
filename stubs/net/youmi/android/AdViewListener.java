/*
 * Stand-in for the Youmi ad network SDK's banner listener.
 */
package net.youmi.android;

public interface AdViewListener {
	void onConnectFailed(AdView adView);

	void onAdViewSwitchedAd(AdView adView);
}
