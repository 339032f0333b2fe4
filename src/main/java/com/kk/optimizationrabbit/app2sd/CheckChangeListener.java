package com.kk.optimizationrabbit.app2sd;

import android.widget.CompoundButton;

/**
 * Keeps the item's checked flag in step with its checkbox, so the state survives row recycling.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	
	final MultiSelectAdapter adapter;
	
	private final AppItem2 item;
	
	CheckChangeListener (MultiSelectAdapter adapter, AppItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
	}

}
