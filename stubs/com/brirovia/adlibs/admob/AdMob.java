package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ads SDK's AdMob banner helper, which is not available here.
 * It keeps the ad unit id it is given and shows no ad: start leaves the container empty.
 */
public class AdMob {
	private final Activity activity;
	private String adUnitId;

	public AdMob(Activity activity) {
		this.activity = activity;
	}

	public void set(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void buildAd() {
	}

	public void start(LinearLayout container) {
		// No ad network here: the container stays empty.
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
