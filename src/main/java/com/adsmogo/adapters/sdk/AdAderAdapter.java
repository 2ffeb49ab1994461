/*
 * Wraps the Ader banner SDK as a mediation adapter: handle() builds an AderSDKView, starts its
 * service with the ration key and centers it in the mediation layout. The SDK's receive and fail
 * callbacks, the timer's requestTimeOut and any setup exception all end in sendResult. sendResult
 * stops the timer and reports to adsMogoCoreListener, then clears the listener so later results
 * are ignored. finish() stops the SDK service and drops the listener.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;
import com.renren.sdk.AderDevMode;
import com.renren.sdk.AderListener;
import com.renren.sdk.AderSDKView;

public class AdAderAdapter extends AdsMogoAdapter implements AderListener {
	private double px320;
	private double px50;
	private double density;
	private AderSDKView adview;
	private Activity activity;
	private AdsMogoLayout adMogoLayout;

	public AdAderAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		super(adsMogoLayout, ration);
	}

	@Override
	public void handle() {
		// If the layout or its activity is gone, this returns before the timer starts, so no
		// result is ever sent.
		adMogoLayout = adMogoLayoutReference.get();
		if (adMogoLayout == null) {
			return;
		}
		activity = adMogoLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		try {
			// Asks for a 50000 timeout and falls back to the default startTimer() if that call
			// throws.
			startTimer(50000);
		} catch (Exception e) {
			startTimer();
		}
		try {
			density = AdsMogoScreenCalc.getDensity(activity);
			px320 = AdsMogoScreenCalc.convertToScreenPixels(320, density);
			px50 = AdsMogoScreenCalc.convertToScreenPixels(50, density);
			adview = new AderSDKView(activity);
			// The SDK gets the unscaled 320 by 50 size, while the layout params below use the
			// density-converted pixel values.
			adview.startService(this.getRation().key, 320, 50,
					AderDevMode.RELEASE_MODE, activity);
			adview.setListener(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) px320, (int) px50);
			// -1 is RelativeLayout.TRUE, so the view is centered in the layout.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			adMogoLayout.addView(adview, params);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "ader err:" + e);
			sendResult(false, adview);
		}
		return;
	}

	@Override
	public void onFailedToReceiveAd(int i, String s) {
		L.e("AdsMOGO SDK", "ader onFailedToReceiveAd :" + s);

		sendResult(false, adview);
	}

	@Override
	public void onReceiveAd(int i) {
		sendResult(true, adview);
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void finish() {
		if (adview != null) {
			adview.stopService();
		}
		if (adsMogoCoreListener != null) {
			adsMogoCoreListener = null;
		}
	}

	@Override
	public void clearCache() {
		if (adview != null) {
			adview = null;
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", " ader time out");
		sendResult(false, adview);
	}

	/**
	 * Synchronized so that the check, report and clear run as one step when an SDK callback and
	 * the timeout arrive together. If the activity is finishing, nothing is reported and the
	 * listener stays set.
	 */
	private synchronized void sendResult(boolean isSucceed, ViewGroup adView) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (isSucceed == false) {
				adsMogoCoreListener.requestAdFail(adView);
			} else {
				// 57: ad network type of Ader
				adsMogoCoreListener.requestAdSuccess(adView, 57);
			}

			adsMogoCoreListener = null;
		}
	}
	
}
