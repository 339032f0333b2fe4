package com.kk.optimizationrabbit.managesystem;

import android.content.pm.ApplicationInfo;
import android.os.Message;

import com.kk.optimizationrabbit.managesystem.model.AppCacheInfo;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;

/**
 * Runs off the UI thread: checks every installed app's cache and reports through cleanHandler as
 * messages 2, 0 and 1.
 */
class CacheScanRunnable implements Runnable {

	final CacheManagerActivity cacheActivity;

	CacheScanRunnable(CacheManagerActivity cacheManagerActivity) {
		this.cacheActivity = cacheManagerActivity;
	}

	public void run() {

		// Clears the cancel flag before starting; ScanCancelListener sets it to stop the loop.
		cacheActivity.scanning = false;
		cacheActivity.installedApps = cacheActivity.packageManager
				.getInstalledApplications(0);
		int tip_num = cacheActivity.installedApps.size();
		if (cacheActivity.cleanHandler != null) {
			// scan started
			Message msg = cacheActivity.cleanHandler
					.obtainMessage(2);
			msg.arg1 = tip_num;
			cacheActivity.cleanHandler.sendMessage(msg);
		}

		for (int i = 0; i < tip_num; i++) {
			if (cacheActivity.scanning) {

				break;
			}
			cacheActivity.applicationInfo = (ApplicationInfo) cacheActivity.installedApps
					.get(i);

			// A new helper is made for each app and kept on the activity, so the last one stays
			// there after the loop.
			cacheActivity.cacheHelper = new CacheHelper();
			cacheActivity.totalCacheSize = cacheActivity.cacheHelper
					.getPackageCacheSize(cacheActivity,
							cacheActivity.applicationInfo.packageName);

			if (cacheActivity.totalCacheSize > 0L) {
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
				entry.setSize(cacheActivity.totalCacheSize);
				entry.setPackageName(cacheActivity.applicationInfo.packageName);

				// Entries are added only when the last scan or clean is over 300000 ms (five
				// minutes) old.
				if (System.currentTimeMillis() - cacheActivity.scanTime > 300000) {
					// The registry change is posted to scanHandler so it happens on that handler's
					// thread and not on this worker.
					cacheActivity.scanHandler.post(new AddCacheEntryRunnable(
							this, entry));
				}
			}

			if (cacheActivity.cleanHandler != null) {
				// one app scanned
				Message secMsg = cacheActivity.cleanHandler
						.obtainMessage(0);
				secMsg.obj = cacheActivity.applicationInfo.loadLabel(
						cacheActivity.packageManager).toString();
				// Sends the zero-based index; the handler adds one for the progress bar.
				secMsg.arg1 = i;
				cacheActivity.cleanHandler.sendMessage(secMsg);
			}
		}

		if (cacheActivity.cleanHandler != null) {
			// scan finished
			cacheActivity.cleanHandler
					.sendEmptyMessage(1);
		}
		cacheActivity.loaded = false;
	}

}
