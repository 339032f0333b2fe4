/*
 * Gives every row the select-all box's new state and redraws the shared adapter once, after the
 * loop.
 */
package com.kk.optimizationrabbit.managesystem;

import android.widget.CompoundButton;

import com.kk.optimizationrabbit.managesystem.model.AppItem;

/**
 * 全选：所有行随全选框选中或取消
 */
class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final ProcessManagerActivity activity;

	SelectAllListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Rows that already match are set again. An empty processList only triggers the redraw.
		for (AppItem item : activity.processList) {
			item.setChecked(isChecked);
		}
		ProcessManagerActivity.processAdapter.notifyDataSetChanged();
	}
}
