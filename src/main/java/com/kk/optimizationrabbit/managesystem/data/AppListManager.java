/*
 * Turns the running-process lists from RunningProcessScanner into AppItem rows for the page,
 * adding each process's memory and a CPU usage text read through SystemStatsReader.
 * loadDisplayItems works on the setting-filtered, sorted list and flags each package found by
 * isProtected, which opens the app's SQLite database on every call. loadAllItems works on the
 * unfiltered scan and sets no protected flag.
 */
package com.kk.optimizationrabbit.managesystem.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managesystem.model.AppItem;
import com.kk.optimizationrabbit.managesystem.model.ProcessItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载显示程序的类
 */

public class AppListManager {
	RunningProcessScanner scanner;
	// page显示的集合
	public List<AppItem> displayItems = new ArrayList<AppItem>();
	/**
	 * Holds the list from the latest loadDisplayItems call; loadAllItems keeps its own local list
	 * instead.
	 */
	public List<ProcessItem> processItems;
	Context context;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SettingsStore settings;

	public AppListManager(Context context) {
		this.context = context;
		scanner = new RunningProcessScanner(context);
		settings = new SettingsStore(context);

	}

	// 首次加载需要显示的
	public List<AppItem> loadDisplayItems() {
		// The scanner's list, already filtered by the show-system-process setting and sorted by
		// importance.
		processItems = scanner.getProcessList();
		AppItem appItem;
		SystemStatsReader statsReader = new SystemStatsReader();
		// 加载的进程个数
		for (int i = 0; i < processItems.size(); i++) {
			appItem = new AppItem();
			appItem.setChecked(true);
			appItem.setMemory(statsReader.getMemory(processItems.get(i).getPid()));
			appItem.setPackageName(processItems.get(i).getPackageName());
			// This is one database open, query and close per process, because isProtected manages
			// the database itself.
			if (isProtected(processItems.get(i).getPackageName())) {
				appItem.setProtected(true);
			} else {
				appItem.setProtected(false);
			}
			appItem.setPid(processItems.get(i).getPid());
			appItem.setAppName(processItems.get(i).getAppName());
			// The reader's value is divided by 100.0 and given a percent sign, so 1234 becomes
			// "12.34%" and 50 becomes "0.5%".
			appItem.setUsageText(statsReader.getProcessCpuUsage(processItems.get(i).getPid())/100.0+"%");
			displayItems.add(appItem);


		}

		return displayItems;

	}

	// 如果是在保护列表中，返回true，否则false
	public boolean isProtected(String packageName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// A fresh helper and database are opened on each call and closed again in the finally
			// block.
			dbHelper = new DatabaseHelper(context,
					"spOptimizationRabbitManager.db", null,
					2);
			database = dbHelper.getWritableDatabase();
			// Matches rows whose protect column equals the package name exactly; any matching row
			// makes the result true.
			cursor = database.rawQuery("select * from "
					+ dbHelper.protectTable + " where protect=?",
					new String[] { packageName });
			if (cursor.getCount() > 0) {
				result = true;
			}

		} catch (Exception e) {
			// On any exception the trace is printed and false is returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
			database.close();
		}
		return result;
	}

	/**
	 * Builds rows the same way as loadDisplayItems, but into a new list each call and with
	 * protected left at AppItem's default.
	 */
	public List<AppItem> loadAllItems() {
		List<ProcessItem> processItems;
		List<AppItem> allItems;
		processItems = scanner.getRunningProcesses();
		AppItem appItem;
		allItems = new ArrayList<AppItem>();

		SystemStatsReader statsReader = new SystemStatsReader();
		// 加载的进程个数
		for (int i = 0; i < processItems.size(); i++) {
			appItem = new AppItem();
			appItem.setChecked(true);
			appItem.setMemory(statsReader.getMemory(processItems.get(i).getPid()));
			appItem.setPackageName(processItems.get(i).getPackageName());
			appItem.setPid(processItems.get(i).getPid());
			appItem.setAppName(processItems.get(i).getAppName());
			appItem.setUsageText(statsReader.getProcessCpuUsage(processItems.get(i).getPid())/100.0+"%");

            allItems.add(appItem);
		}
		return allItems;
	}

}
