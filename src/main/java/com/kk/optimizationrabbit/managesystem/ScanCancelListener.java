/*
 * Dialog button listener that sets scanCancelled, which CacheScanRunnable checks before each app
 * to end its loop early.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnClickListener {

	final CacheManagerActivity cacheActivity;

	ScanCancelListener(CacheManagerActivity cacheManagerActivity) {
		this.cacheActivity = cacheManagerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		cacheActivity.scanCancelled = true;
	}

}
