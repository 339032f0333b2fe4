/*
 * Passes each click straight to the activity's refreshList and holds no state besides the
 * activity.
 */
package com.kk.optimizationrabbit.managesystem;

import android.view.View;

/**
 * 刷新：重新读取进程列表和可用内存
 */
class RefreshClickListener implements View.OnClickListener {

	final ProcessManagerActivity activity;

	RefreshClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshList();
	}
}
