package com.kk.optimizationrabbit.managesystem;

import android.os.Message;

import com.kk.optimizationrabbit.managesystem.model.AppItem;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;

import java.util.TimerTask;

/**
 * Called again on each timer tick; stage one kills processes, stage two cleans caches, then
 * message 3 is sent every tick until the timer is cancelled.
 */
class OptimizeProgressTask extends TimerTask {

	final OptimizeProgressActivity activity;

	OptimizeProgressTask(OptimizeProgressActivity activity) {
		this.activity = activity;
	}

	public void run() {

		Message msg = new Message();
		activity.cacheAppCount = activity.cacheAppNames.size();
		// Clearing processes and cacheAppNames is what moves the next tick to the next stage.
		if (activity.processes.size() != 0) {
			for (AppItem item : activity.processes) {

				activity.killedCount++;
				activity.currentPackage = item.getProcessName();
				activity.processManager.killProcessWith(item.getPackageName(),
						activity.activityManager);

			}
			// processes killed
			msg.what = 1;
			activity.handler.sendMessage(msg);
			activity.processes.clear();
		} else if (activity.processes.size() == 0 && activity.cacheAppCount != 0) {

			if (activity.cacheAppCount != 0) {
				// Only the last name stays in currentName, and the handler shows it.
				for (String name : activity.cacheAppNames) {
					activity.currentName = name;

				}

				activity.cacheAppNames.clear();
			}

			// totalCacheSize is the total cache size added up in OptimizeInitTask.
			CacheHelper.saveCleanRecord(activity, activity.totalCacheSize);
			activity.scanner.clearCache(activity);
			// cache cleaned
			msg.what = 2;
			activity.handler.sendMessage(msg);
		} else if (activity.processes.size() == 0 && activity.cacheAppCount == 0) {
			// all done
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}

	}

}
