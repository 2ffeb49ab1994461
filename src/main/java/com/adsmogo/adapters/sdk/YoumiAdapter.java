/*
 * Wraps the Youmi banner SDK as a mediation adapter. The constructor reads AppID and AppSecret
 * from the ration key, which must be a JSON object holding both, or a JSONException propagates to
 * the caller. handle() starts the timer, initializes AdManager, and builds an AdView colored from
 * the current config's Extra before centering it in the layout. The view's connect-failed and
 * switched-ad callbacks and requestTimeOut all end in sendResult. sendResult stops the timer,
 * reports once to adsMogoCoreListener and then clears it.
 */
package com.adsmogo.adapters.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.AdViewListener;

import org.json.JSONException;
import org.json.JSONObject;

public class YoumiAdapter extends AdsMogoAdapter implements AdViewListener {

	private String AppID = null;
	private String AppSecret = null;
	private Activity activity;
	private AdView adView;

	public YoumiAdapter(AdsMogoLayout adsMogoLayout, Ration ration)
			throws JSONException {
		super(adsMogoLayout, ration);
		JSONObject jsonObject = new JSONObject(getRation().key);
		AppID = jsonObject.getString("AppID");
		AppSecret = jsonObject.getString("AppSecret");
	}

	@Override
	public void handle() {
		AdsMogoLayout adMogoLayout = adMogoLayoutReference.get();
		if (adMogoLayout == null) {
			return;
		}
		activity = adMogoLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		startTimer();
		Extra extra = adMogoLayout.configCenter.adsMogoConfigDataList
				.getCurConfigData().getExtra();
		try {
			AdManager.init(activity, AppID, AppSecret, 200, getRation().testmodel);
		} catch (IllegalArgumentException e) {
			// adView has not been built yet in this call, so the failure carries whatever the
			// field held before, which is null on the first request.
			sendResult(false, adView);
			return;
		}
		// The config colors are hex digits without the leading '#', e.g. "FFFFFF" becomes
		// "#FFFFFF". A malformed value makes parseColor throw IllegalArgumentException, which the
		// try above does not cover.
		int bgColor = Color.parseColor("#" + extra.bgColor);
		int fgColor = Color.parseColor("#" + extra.textColor);
		adView = new AdView(activity, bgColor, fgColor,
				255);
		adView.setAdViewListener(this);
		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		adMogoLayout.addView(adView, adViewLayoutParams);
	}

	@Override
	public void finish() {
		adsMogoCoreListener = null;
		L.d("AdsMOGO SDK", "Youmi Finished");
	}

	@Override
	public void onConnectFailed(AdView adview) {
		L.d("AdsMOGO SDK", "youMi failure");
		// Detaching the listener before reporting keeps later ad switches on this view from
		// reporting again. activity is non-null here because handle() set it before it registered
		// the listener.
		adview.setAdViewListener(null);
		if (!activity.isFinishing()) {
			sendResult(false, adview);
		}
	}

	@Override
	public void onAdViewSwitchedAd(AdView adview) {
		L.d("AdsMOGO SDK", "youMi success");
		adview.setAdViewListener(null);
		if (!activity.isFinishing()) {
			sendResult(true, adview);
		}
	}

	@Override
	public Ration click() {
		return getRation();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "youmi time out");
		sendResult(false, adView);
	}

	private void sendResult(boolean isSucceed, ViewGroup adView) {
		shoutdownTimer();
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (isSucceed == false) {
				adsMogoCoreListener.requestAdFail(adView);
			} else {
				// 24: ad network type of Youmi
				adsMogoCoreListener.requestAdSuccess(adView, 24);
			}

			adsMogoCoreListener = null;
		}
	}

}
