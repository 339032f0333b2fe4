/*
 * Flips the selected state of the tapped process row, then redraws the shared static
 * processAdapter.
 */
package com.kk.optimizationrabbit.managesystem;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击：切换该行的选中状态
 */
class ProcessItemClickListener implements AdapterView.OnItemClickListener {

	final ProcessManagerActivity activity;

	ProcessItemClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The new value is read from isSelected, so the toggle works only if setChecked and
		// isSelected refer to the same flag.
		activity.processList.get(position).setChecked(!activity.processList.get(position).isSelected());
		ProcessManagerActivity.processAdapter.notifyDataSetChanged();
	}
}
