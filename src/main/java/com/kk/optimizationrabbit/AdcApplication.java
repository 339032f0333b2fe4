/*
 * Application class whose onCreate only defers to the ad library's base application setup.
 */
package com.kk.optimizationrabbit;

import com.brirovia.adlibs.admob.AdmobApplication;

public class AdcApplication extends AdmobApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
