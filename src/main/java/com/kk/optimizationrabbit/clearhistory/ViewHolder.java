/*
 * Caches one row's icon, name and checkbox views so the adapter can skip findViewById when a row
 * is recycled.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView name;
	CheckBox checkBox;

	final HistoryAdapter adapter;

	ViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
