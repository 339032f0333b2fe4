package com.kk.optimizationrabbit.app2sd;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views so recycled rows skip findViewById.
 */
class ViewHolder2 {

	final AppListAdapter2 adapter;

	ViewHolder2(AppListAdapter2 adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView name;
	CheckBox checkBox;
}
