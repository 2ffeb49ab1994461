/*
 * Builds an AdAderAdapter on a layout in a set-up Robolectric activity, hands it AdResults as core
 * listener and calls handle before each test. The tests check the ad view it lays, that only the
 * first of several results is reported, that finish silences it, and the failure its timer
 * reports, moving Robolectric's main-looper clock with idle.
 */
package com.adsmogo.adapters.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Ration;
import com.renren.sdk.AderSDKView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdAderAdapterTest {
	private AdsMogoLayout layout;
	private AdAderAdapter adapter;
	private AdResults results = new AdResults("Ader");

	@Before
	public void setUp() {
		layout = new AdsMogoLayout(Robolectric.buildActivity(Activity.class).setup().get(), "app", false);
		Ration ration = new Ration();
		ration.key = "ader-key";
		adapter = new AdAderAdapter(layout, ration);
		adapter.setAdsMogoCoreListener(results);
		adapter.handle();
	}

	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void handleLaysItsViewCentredAt320By50TimesTheDensity() {
		AderSDKView view = (AderSDKView) layout.getChildAt(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(480, params.width);
		assertEquals(75, params.height);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
	}

	@Test
	public void onlyTheFirstResultIsReported() {
		adapter.onReceiveAd(0);
		adapter.onFailedToReceiveAd(1, "late");
		// Idling a minute lets any timer run; a timeout failure would add a second report.
		idle(60000);
		// The success report carries ad type 57.
		assertEquals(List.of("success 57"), results.reports);
	}

	@Test
	public void aFailureIsReportedAndALateAdIsNot() {
		adapter.onFailedToReceiveAd(1, "no fill");
		adapter.onReceiveAd(0);
		assertEquals(List.of("fail"), results.reports);
	}

	@Test
	public void nothingIsReportedAfterFinish() {
		adapter.finish();
		adapter.onReceiveAd(0);
		idle(60000);
		assertEquals(List.of(), results.reports);
	}

	@Test
	public void theTimeoutAfter50SecondsReportsAFailure() {
		// After 49.9 s there is no report; 200 ms more passes 50 s and the failure arrives.
		idle(49900);
		assertEquals(List.of(), results.reports);
		idle(200);
		assertEquals(List.of("fail"), results.reports);
	}
}
