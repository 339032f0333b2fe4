package com.kk.optimizationrabbit.app2sd;

import android.widget.CompoundButton;

/**
 * Writes the checkbox state back into its AppItem, which the move button reads.
 */
class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {

	final AppListAdapter2 adapter;

	private final AppItem item;

	CheckChangeListener2(AppListAdapter2 adapter, AppItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}
}
