/*
 * Holds one row's icon, name and checkbox so AppSelectAdapter can reuse recycled rows without
 * looking them up again.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final AppSelectAdapter adapter;
	
	ImageView icon;
	TextView name;
	CheckBox check;

	ViewHolder(AppSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
