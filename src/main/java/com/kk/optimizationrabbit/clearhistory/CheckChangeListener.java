/*
 * Copies every checkbox change into the HistoryItem bound to that row, whether the change comes
 * from a tap or from the adapter's setChecked.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final HistoryAdapter adapter;
	private final HistoryItem item;

	CheckChangeListener(HistoryAdapter adapter, HistoryItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}
}
