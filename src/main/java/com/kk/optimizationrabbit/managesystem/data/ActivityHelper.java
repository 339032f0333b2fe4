package com.kk.optimizationrabbit.managesystem.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存程序中打开的界面
 */
public class ActivityHelper {
	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Keeps the screen; screens that have finished since are dropped at the same time.
	 */
	public static synchronized void register(Activity activity) {
		// Walks backwards, so removing an entry doesn't shift the indices still to be visited.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
			}
		}
		// Added after the sweep, so the new screen is kept even if it is already finishing.
		activities.add(activity);
	}
}
