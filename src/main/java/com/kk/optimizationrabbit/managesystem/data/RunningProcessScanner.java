/*
 * Lists running app processes from ActivityManager as ProcessItem objects, resolving each one's
 * label and icon through PackageManager. getProcessList reads the show-system-process setting on
 * every call. collectProcesses then builds a new list, optionally dropping processes that
 * SystemProcessFilter marks important, and sorts it by importance; the list is stored in the
 * processItems field and returned. getRunningProcesses resolves the same data with no filter or
 * sort and returns a local list. Both scans overwrite the runningProcesses field.
 */
package com.kk.optimizationrabbit.managesystem.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kk.optimizationrabbit.managesystem.model.ProcessItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 取进程真实包名，应用名
 */

public class RunningProcessScanner {
	private List<ActivityManager.RunningAppProcessInfo> runningProcesses;
	private Context context;
    private List<ProcessItem> processItems;
	private SettingsStore settings;


	public RunningProcessScanner(Context context) {

		this.context = context;
	}

	// type为"unshowimport"时跳过重要进程
	private void collectProcesses(String type) {
		// Any type other than "unshowimport", such as "system", keeps every process.
		processItems = new ArrayList<ProcessItem>();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getApplicationContext().getPackageManager();
		runningProcesses = manager.getRunningAppProcesses();
		for (int i = 0; i < runningProcesses.size(); i++) {
			ProcessItem processItem = new ProcessItem();
			for (int j = 0; j < runningProcesses.get(i).pkgList.length; j++) {
				try {
					// Breaking leaves the inner loop before anything is added, so an important
					// process drops out of the list entirely.
					if (type.equals("unshowimport")) {
						if (SystemProcessFilter.isImportantProcess(runningProcesses.get(i).processName)) {
							break;
						}
					}
					// A single-package process is added with that package on the first pass, which
					// is also the only pass.
					if (runningProcesses.get(i).pkgList.length==1) {
						processItem.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(runningProcesses.get(i).pkgList[0],PackageManager.GET_META_DATA)) + "");
						processItem.setIcon(pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(i).pkgList[0],PackageManager.GET_META_DATA)));
						processItem.setPid(runningProcesses.get(i).pid);
						processItem.setPackageName(runningProcesses.get(i).pkgList[0]);
						processItem.setImportance(runningProcesses.get(i).importance);
						processItems.add(processItem);
					}else if (runningProcesses.get(i).pkgList[j].startsWith(runningProcesses.get(i).processName)) {// 包含主线
						// With several packages, only a package whose name starts with the process
						// name fills the item, and the item is added once for each such package.
						processItem.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(runningProcesses.get(i).pkgList[j],PackageManager.GET_META_DATA)) + "");
						processItem.setIcon(pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(i).pkgList[j],PackageManager.GET_META_DATA)));
						processItem.setPid(runningProcesses.get(i).pid);
						processItem.setPackageName(runningProcesses.get(i).pkgList[j]);
						processItem.setImportance(runningProcesses.get(i).importance);

						processItems.add(processItem);
					}
				} catch (PackageManager.NameNotFoundException e) {
					// An unknown package skips only that package, and the item is not added for
					// it.
					e.printStackTrace();
				}
			}
		}

		//按重要性降序排列
		for (int i = 0; i < processItems.size(); i++) {
			// Bubble sort that puts the largest importance value first. In ActivityManager a
			// larger value means less important, so background processes lead. For example, 100,
			// 400, 300 become 400, 300, 100 after the first pass.
			ProcessItem temp;
			for (int j = 0; j < processItems.size() - i - 1; j++) {
				if ((processItems.get(j).getImportance()) < (processItems.get(j + 1).getImportance())) {
					temp = processItems.get(j);
					processItems.set(j, processItems.get(j + 1));
					processItems.set(j + 1, temp);
				}
			}
		}
	}

	// 获取进程列表
	public List<ProcessItem> getProcessList() {
		// A new SettingsStore is built on each call, so every call sees the current preference.
		settings = new SettingsStore(context);
		if (!settings.isShowSystemProcess()) {
			collectProcesses("unshowimport");
		} else {
			collectProcesses("system");
		}
		// Returns the field, which each call replaces with a newly built list.
		return processItems;
	}

	/**
	 * Uses the same per-process logic as collectProcesses without the important-process filter or
	 * the sort, so the list keeps ActivityManager's order.
	 */
	private List<ProcessItem> scanRunningProcesses() {
		List<ProcessItem> processItems;
		processItems = new ArrayList<ProcessItem>();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getApplicationContext().getPackageManager();
		runningProcesses = manager.getRunningAppProcesses();
		for (int i = 0; i < runningProcesses.size(); i++) {
			ProcessItem processItem = new ProcessItem();
			for (int j = 0; j < runningProcesses.get(i).pkgList.length; j++) {
				try {
					if (runningProcesses.get(i).pkgList.length==1) {
						processItem.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(runningProcesses.get(i).pkgList[0],PackageManager.GET_META_DATA)) + "");
						processItem.setIcon(pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(i).pkgList[0],PackageManager.GET_META_DATA)));
						processItem.setPid(runningProcesses.get(i).pid);
						processItem.setPackageName(runningProcesses.get(i).pkgList[0]);
						processItem.setImportance(runningProcesses.get(i).importance);
						processItems.add(processItem);
					}else if (runningProcesses.get(i).pkgList[j].startsWith(runningProcesses.get(i).processName)) {// 包含主线
						processItem.setAppName(pm.getApplicationLabel(pm.getApplicationInfo(runningProcesses.get(i).pkgList[j],PackageManager.GET_META_DATA)) + "");
						processItem.setIcon(pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(i).pkgList[j],PackageManager.GET_META_DATA)));
						processItem.setPid(runningProcesses.get(i).pid);
						processItem.setPackageName(runningProcesses.get(i).pkgList[j]);
						processItem.setImportance(runningProcesses.get(i).importance);

						processItems.add(processItem);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return processItems;
	}

	// 获取进程列表
	public List<ProcessItem> getRunningProcesses() {
		return scanRunningProcesses();
	}

}
