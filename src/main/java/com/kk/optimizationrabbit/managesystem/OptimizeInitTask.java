/*
 * Prepares an optimize run in the background. It loads the process list, records available memory
 * as a baseline, sums the cache size of every installed app and collects the labels of apps with
 * cache. It then starts the activity's progressTask every 100 ms and its finishTask once after
 * 5000 ms. Both timers read the fields filled here.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.ActivityManager;
import android.os.AsyncTask;

import com.kk.optimizationrabbit.managesystem.data.AppListManager;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;

import java.util.ArrayList;
import java.util.Timer;

class OptimizeInitTask extends AsyncTask<Object, Object, Long> {

	final OptimizeProgressActivity activity;

	OptimizeInitTask(OptimizeProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	protected synchronized Long doInBackground(Object... params) {
		AppListManager manager = new AppListManager(activity);

		activity.processes = manager.loadAllItems();

		OptimizeProgressActivity.memInfo = new ActivityManager.MemoryInfo();
		activity.activityManager.getMemoryInfo(OptimizeProgressActivity.memInfo);
		// startAvailMemory is the baseline that OptimizeProgressHandler subtracts from later
		// readings to report memory gained.
		activity.startAvailMemory = OptimizeProgressActivity.memInfo.availMem;
		activity.packageManager = activity.getPackageManager();
		activity.scanner = new CacheHelper();
		activity.applicationInfos = activity.packageManager
				.getInstalledApplications(0);

		activity.cacheAppNames = new ArrayList<String>();
		activity.totalCacheSize = 0;
		for (int i = 0; i < activity.applicationInfos.size(); i++) {
			activity.applicationInfo = activity.applicationInfos
					.get(i);
			long cacheSize = activity.scanner.getPackageCacheSize(activity,
					activity.applicationInfo.packageName);

			if (cacheSize > 0) {
				activity.cacheAppNames.add(activity.applicationInfo.loadLabel(
						activity.packageManager).toString());
			}

			// Zero sizes add nothing, so the total is the sum over apps with cache: 2 MB and 3 MB
			// give 5 MB.
			activity.totalCacheSize = cacheSize + activity.totalCacheSize;
		}

		// The null checks keep a second run of this task from scheduling the timers again.
		if (activity.progressTimer == null) {
			activity.progressTimer = new Timer();
			activity.progressTimer.schedule(activity.progressTask, 0, 100);
		}

		if (activity.finishTimer == null) {
			activity.finishTimer = new Timer();
			activity.finishTimer.schedule(activity.finishTask, 5000);
		}

		return 0L;
	}

	protected void onInitFinished(Long result) {

	}

	@Override
	protected void onPostExecute(Long result) {
		this.onInitFinished(result);
	}

}
