/*
 * Stand-in for the Ader ad network SDK's listener: an ad received, or none.
 */
package com.renren.sdk;

public interface AderListener {
	void onReceiveAd(int code);

	void onFailedToReceiveAd(int code, String message);
}
