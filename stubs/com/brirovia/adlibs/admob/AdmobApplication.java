package com.brirovia.adlibs.admob;

import android.app.Application;

/**
 * Stand-in for the ads SDK's Application base class, which is not available here.
 * It initialises no ad network.
 */
public class AdmobApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
