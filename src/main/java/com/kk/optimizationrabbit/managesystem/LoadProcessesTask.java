/*
 * Builds the process list adapter and icon cache and binds the screen's listeners in the
 * background step. Then, on the main thread, it sets the adapter on the list, closes the scan
 * dialog and refreshes the free-memory text. The activity must have run initViews first, because
 * this task uses its list view, buttons, check box and progress dialog.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.AsyncTask;

import com.kk.optimizationrabbit.managesystem.data.IconCache;

class LoadProcessesTask extends AsyncTask{
	final ProcessManagerActivity activity;
	
	LoadProcessesTask(ProcessManagerActivity processManagerActivity) {
		this.activity = processManagerActivity;
	}
	
	protected synchronized  Long loadProcesses(Object... params) {
		// 创建适配器ProcessListAdapter
		ProcessManagerActivity.processAdapter = new ProcessListAdapter(activity, activity);
		activity.iconCache = new IconCache(activity);
		activity.bindListeners();
		return 0L;
	}

	protected void applyResult(Long result) {
		activity.listView.setAdapter(ProcessManagerActivity.processAdapter);
		activity.progressDialog.dismiss();
		// 更新内存占用信息
		activity.updateMemoryText();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadProcesses(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((Long) result);
	}

}
