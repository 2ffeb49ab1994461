/*
 * Stand-in for the ad mediation SDK's adapter base: the layout and ration an adapter is made with,
 * the core listener that the SDK hands in, and the request timer, which calls requestTimeOut() on
 * the main looper once its time has passed.
 */
package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdsMogoAdapter {
	public static final int DEFAULT_TIMEOUT = 30000;

	public interface AdsMogoCoreListener {
		void requestAdSuccess(ViewGroup adView, int adType);

		void requestAdFail(ViewGroup adView);
	}

	protected WeakReference<AdsMogoLayout> adMogoLayoutReference;
	protected AdsMogoCoreListener adsMogoCoreListener;
	private Ration ration;
	private Handler timerHandler = new Handler(Looper.getMainLooper());
	private Runnable timeOut = new Runnable() {
		public void run() {
			requestTimeOut();
		}
	};

	public AdsMogoAdapter(AdsMogoLayout adsMogoLayout, Ration ration) {
		adMogoLayoutReference = new WeakReference<AdsMogoLayout>(adsMogoLayout);
		this.ration = ration;
	}

	public void setAdsMogoCoreListener(AdsMogoCoreListener adsMogoCoreListener) {
		this.adsMogoCoreListener = adsMogoCoreListener;
	}

	public Ration getRation() {
		return ration;
	}

	public abstract void handle();

	public abstract Ration click();

	public abstract void finish();

	public abstract void requestTimeOut();

	public void clearCache() {
	}

	protected void startTimer() {
		startTimer(DEFAULT_TIMEOUT);
	}

	protected void startTimer(int timeOutMillis) {
		shoutdownTimer();
		timerHandler.postDelayed(timeOut, timeOutMillis);
	}

	protected void shoutdownTimer() {
		timerHandler.removeCallbacks(timeOut);
	}
}
