/*
 * Stand-in for the ad mediation SDK's banner layout. No ad server can be had here, so it asks for
 * no config and runs no adapter: it is the bar that adapters lay their ad views into, with the
 * activity and a current config whose Extra the caller fills in.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adsmogo.model.obj.Extra;

import java.lang.ref.WeakReference;

public class AdsMogoLayout extends RelativeLayout {
	public WeakReference<Activity> activityReference;
	public ConfigCenter configCenter = new ConfigCenter();

	public AdsMogoLayout(Activity activity, String appId, boolean manualRefresh) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
	}

	public static class ConfigCenter {
		public ConfigDataList adsMogoConfigDataList = new ConfigDataList();
	}

	public static class ConfigDataList {
		private ConfigData curConfigData = new ConfigData();

		public ConfigData getCurConfigData() {
			return curConfigData;
		}
	}

	public static class ConfigData {
		private Extra extra = new Extra();

		public Extra getExtra() {
			return extra;
		}
	}
}
