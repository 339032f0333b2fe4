/*
 * Walks the installed applications and asks a new CacheHelper for each package's cache size. It
 * builds an AppCacheInfo for every app with a positive size. All working state lives in fields of
 * CacheManagerActivity (app list, current app, helper, size, cancel flag), which that activity's
 * other code shares. Progress and the finish signal go through scanHandler, and new entries go
 * through resultHandler.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.Message;

import com.kk.optimizationrabbit.managesystem.model.AppCacheInfo;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;

/**
 * Runs off the UI thread: checks every installed app's cache and reports through scanHandler as
 * messages 2, 0 and 1.
 */
class CacheScanRunnable implements Runnable {

	final CacheManagerActivity cacheActivity;

	CacheScanRunnable(CacheManagerActivity cacheManagerActivity) {
		this.cacheActivity = cacheManagerActivity;
	}

	public void run() {

		// Resetting the flag at start keeps a cancel from an earlier scan from stopping this one.
		// ScanCancelListener sets it, and the loop checks it before each app, so a cancel takes
		// effect after the app in progress.
		cacheActivity.scanCancelled = false;
		cacheActivity.installedApps = cacheActivity.packageManager
				.getInstalledApplications(0);
		int appCount = cacheActivity.installedApps.size();
		// Every send is guarded: with a null scanHandler the scan still runs but reports nothing.
		if (cacheActivity.scanHandler != null) {
			// scan started
			Message msg = cacheActivity.scanHandler
					.obtainMessage(2);
			msg.arg1 = appCount;
			cacheActivity.scanHandler.sendMessage(msg);
		}

		for (int i = 0; i < appCount; i++) {
			if (cacheActivity.scanCancelled) {

				break;
			}
			cacheActivity.applicationInfo = cacheActivity.installedApps
					.get(i);

			cacheActivity.cacheHelper = new CacheHelper();
			cacheActivity.appCacheSize = cacheActivity.cacheHelper
					.getPackageCacheSize(cacheActivity,
							cacheActivity.applicationInfo.packageName);

			// Apps with zero cache get no entry, but they still count toward the progress
			// messages.
			if (cacheActivity.appCacheSize > 0L) {
				AppCacheInfo entry = new AppCacheInfo();
				if (cacheActivity.applicationInfo.loadIcon(
						cacheActivity.packageManager).equals(null))
					entry.setIcon(cacheActivity.packageManager
							.getDefaultActivityIcon());
				else
					entry.setIcon(cacheActivity.applicationInfo
							.loadIcon(cacheActivity.packageManager));
				entry.setLabel(cacheActivity.applicationInfo.loadLabel(
						cacheActivity.packageManager).toString());
				entry.setSize(cacheActivity.appCacheSize);
				entry.setPackageName(cacheActivity.applicationInfo.packageName);

				// An entry is added only when more than 300000 ms (five minutes) have passed since
				// scanTime, which ClearCacheTask sets when a clear ends. A rescan within five
				// minutes of a clear therefore adds nothing to the registry.
				if (System.currentTimeMillis() - cacheActivity.scanTime > 300000) {
					// The registry change is posted to resultHandler so it happens on that handler's
					// thread and not on this worker.
					cacheActivity.resultHandler.post(new AddCacheEntryRunnable(
							this, entry));
				}
			}

			if (cacheActivity.scanHandler != null) {
				// one app scanned
				Message progressMsg = cacheActivity.scanHandler
						.obtainMessage(0);
				progressMsg.obj = cacheActivity.applicationInfo.loadLabel(
						cacheActivity.packageManager).toString();
				// The zero-based index is sent, and CacheScanHandler adds one for the bar.
				progressMsg.arg1 = i;
				cacheActivity.scanHandler.sendMessage(progressMsg);
			}
		}

		if (cacheActivity.scanHandler != null) {
			// scan finished
			cacheActivity.scanHandler
					.sendEmptyMessage(1);
		}
		// loaded goes back to false once the loop ends, whether the scan was cancelled or
		// finished.
		cacheActivity.loaded = false;
	}

}
