package com.adsmogo.adapters.sdk;

import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.ArrayList;
import java.util.List;

/** The mediation SDK's side of a request: keeps and prints each result that an adapter reports. */
class AdResults implements AdsMogoAdapter.AdsMogoCoreListener {
	final List<String> reports = new ArrayList<String>();
	private final String network;

	AdResults(String network) {
		this.network = network;
	}

	public void requestAdSuccess(ViewGroup adView, int adType) {
		report("success " + adType);
	}

	public void requestAdFail(ViewGroup adView) {
		report("fail");
	}

	private void report(String result) {
		System.out.println(network + " reports: " + result);
		reports.add(result);
	}
}
