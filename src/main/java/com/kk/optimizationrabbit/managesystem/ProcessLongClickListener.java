/*
 * On a long press, stores the row's package in the static selectedPackage. It then shows the
 * unprotect menu if that package is already protected, and the protect menu if not.
 */
package com.kk.optimizationrabbit.managesystem;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长点击：已保护的应用显示取消保护菜单，否则显示保护菜单
 */
class ProcessLongClickListener implements AdapterView.OnItemLongClickListener {

	final ProcessManagerActivity activity;

	ProcessLongClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before either menu is shown.
		ProcessManagerActivity.selectedPackage = activity.processList.get(position).getPackageName();
		if (activity.isProtected(ProcessManagerActivity.selectedPackage)) {
			activity.showUnprotectMenu();
		} else {
			activity.showProtectMenu();
		}
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
