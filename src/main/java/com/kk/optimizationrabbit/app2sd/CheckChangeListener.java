/*
 * Copies each checkbox change into its AppSelectItem's checked field, the state
 * OpenSelectedAppsListener later reads to choose which apps to open.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final AppSelectAdapter adapter;
	
	private final AppSelectItem item;
	
	CheckChangeListener (AppSelectAdapter adapter, AppSelectItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}

}
