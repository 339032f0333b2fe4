package com.kk.optimizationrabbit.clearhistory;

import android.widget.CompoundButton;

/**
 * Writes the checkbox state back to its item so recycled rows show the right check.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final HistoryAdapter outer;
	private final HistoryItem item;

	CheckChangeListener(HistoryAdapter _outer, HistoryItem _item) {
		outer = _outer;
		item = _item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}
}
