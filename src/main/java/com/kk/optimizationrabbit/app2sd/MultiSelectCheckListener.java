/*
 * Copies each checked change of a row's checkbox into that row's AppItem. The selection is then
 * held in the item rather than in the view.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.CompoundButton;

class MultiSelectCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MultiSelectAdapter adapter;

	private final AppItem item;

	MultiSelectCheckListener(MultiSelectAdapter adapter, AppItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}
}
