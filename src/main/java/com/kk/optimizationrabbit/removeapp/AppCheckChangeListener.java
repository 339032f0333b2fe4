/*
 * Keeps an AppItem's checked flag in step with its row's checkbox, so the choice stays with the
 * item when the list recycles the row for another one.
 */
package com.kk.optimizationrabbit.removeapp;

import android.widget.CompoundButton;

class AppCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final AppListAdapter adapter;
	private final AppItem item;

	AppCheckChangeListener(AppListAdapter appListAdapter, AppItem item) {
    	this.adapter = appListAdapter;
		this.item = item;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
    		boolean isChecked) {
    		item.checked = isChecked;
    }
}
