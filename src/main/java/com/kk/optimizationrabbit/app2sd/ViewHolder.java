package com.kk.optimizationrabbit.app2sd;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so getView skips findViewById on recycled rows.
 */
class ViewHolder {

	final MultiSelectAdapter adapter;
	
	ImageView icon;
	TextView name;
	CheckBox check;

	ViewHolder(MultiSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
