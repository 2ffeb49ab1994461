/*
 * Sets the layout's config colours, then builds a YoumiAdapter from a JSON ration key and calls
 * handle. The tests expect a key without AppSecret to throw JSONException out of handle, and an
 * empty AppID to report a failure at once with no view laid. A full key lays an AdView whose
 * switched-ad callback is reported once, and whose silence ends in a failure after
 * DEFAULT_TIMEOUT.
 */
package com.adsmogo.adapters.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.model.obj.Extra;
import com.adsmogo.model.obj.Ration;

import net.youmi.android.AdView;

import java.time.Duration;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoumiAdapterTest {
	private AdsMogoLayout layout;
	/**
	 * JUnit makes a new test instance for each test, so the report list starts empty each time.
	 */
	private AdResults results = new AdResults("Youmi");

	@Before
	public void setUp() {
		layout = new AdsMogoLayout(Robolectric.buildActivity(Activity.class).setup().get(), "app", false);
		Extra extra = layout.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
		// Hex digits without '#'; as a background, 336699 becomes the opaque colour 0xFF336699.
		extra.bgColor = "336699";
		extra.textColor = "FFFFFF";
	}

	private YoumiAdapter handle(String key) throws JSONException {
		Ration ration = new Ration();
		ration.key = key;
		YoumiAdapter adapter = new YoumiAdapter(layout, ration);
		adapter.setAdsMogoCoreListener(results);
		adapter.handle();
		return adapter;
	}

	@Test
	public void aKeyWithoutAppSecretIsRefused() {
		assertThrows(JSONException.class, () -> handle("{\"AppID\":\"id\"}"));
	}

	@Test
	public void anEmptyAppIdReportsAFailureAtOnce() throws JSONException {
		handle("{\"AppID\":\"\",\"AppSecret\":\"secret\"}");
		assertEquals(List.of("fail"), results.reports);
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void itsViewShowsTheConfiguredBackgroundAndASwitchedAdIsReportedOnce() throws JSONException {
		YoumiAdapter adapter = handle("{\"AppID\":\"id\",\"AppSecret\":\"secret\"}");
		AdView view = (AdView) layout.getChildAt(0);
		assertEquals(0xFF336699, ((ColorDrawable) view.getBackground()).getColor());
		adapter.onAdViewSwitchedAd(view);
		adapter.onConnectFailed(view);
		// A full timeout passes after the success, so a late timer or the connect failure would
		// show as a second report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoAdapter.DEFAULT_TIMEOUT));
		assertEquals(List.of("success 24"), results.reports);
	}

	@Test
	public void theTimeoutReportsAFailure() throws JSONException {
		handle("{\"AppID\":\"id\",\"AppSecret\":\"secret\"}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsMogoAdapter.DEFAULT_TIMEOUT));
		assertEquals(List.of("fail"), results.reports);
	}
}
