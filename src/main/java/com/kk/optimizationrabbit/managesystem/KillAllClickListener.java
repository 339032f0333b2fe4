/*
 * Kills every process in the activity's processList that is selected and not protected. It then
 * reloads the list and shows a toast with the kill count and the memory freed.
 */
package com.kk.optimizationrabbit.managesystem;

import android.view.View;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.model.AppItem;

/**
 * 一键关闭：杀掉选中且未保护的进程，提示个数和释放的内存
 */
class KillAllClickListener implements View.OnClickListener {

	final ProcessManagerActivity activity;

	KillAllClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Free memory is sampled before the kills and again after refreshList, so the difference
		// measures what this click released.
		long availMemoryBefore = activity.getAvailMemory();
		int count = 0;
		for (AppItem item : activity.processList) {
			if (item.isSelected() && !item.isProtected()) {
				activity.killProcessWith(item.getPackageName(), ProcessManagerActivity.activityManager);
				count++;
			}
		}
		activity.refreshList();
		// A zero or negative gain is shown as 0, as in killProcess.
		double killMemoryMB = (activity.getAvailMemory() - availMemoryBefore) / 1024.0 / 1024.0;
		if (killMemoryMB <= 0) {
			killMemoryMB = 0.0;
		}
		String showText = String.format(activity.getResources().getString(R.string.manage_system_sum_kill),
				"" + count, activity.decimalFormat.format(killMemoryMB) + "MB");
		Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
	}
}
