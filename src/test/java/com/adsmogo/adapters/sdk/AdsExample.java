package com.adsmogo.adapters.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the mediation SDK's part for both adapters: a layout in an activity, a ration and a core
 * listener for each, handle(); prints the ad view laid and the result once the timeout has passed
 * on Robolectric's clock (no ad server can be had, so no ad arrives).
 * Run: mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "example-app", false);
		activity.setContentView(layout);
		ShadowLog.stream = System.out;
		Extra extra = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		extra.bgColor = "336699";
		extra.textColor = "FFFFFF";

		Ration ader = new Ration();
		ader.key = "example-ader-key";
		request(new AdAderAdapter(layout, ader), "Ader", layout);

		Ration youmi = new Ration();
		youmi.key = "{\"AppID\":\"example-id\",\"AppSecret\":\"example-secret\"}";
		request(new YoumiAdapter(layout, youmi), "Youmi", layout);
	}

	private static void request(AdsMogoAdapter adapter, String network, AdsMogoLayout layout) {
		adapter.setAdsMogoCoreListener(new AdResults(network));
		adapter.handle();
		View view = layout.getChildAt(layout.getChildCount() - 1);
		System.out.println(network + " laid " + view.getClass().getSimpleName() + " " + view.getLayoutParams().width
				+ " x " + view.getLayoutParams().height + (view.getBackground() instanceof ColorDrawable
				? String.format(" colour #%08X", ((ColorDrawable) view.getBackground()).getColor()) : ""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}
}
