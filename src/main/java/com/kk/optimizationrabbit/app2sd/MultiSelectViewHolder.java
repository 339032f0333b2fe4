/*
 * Holds the icon, name and checkbox views of one list row, so an adapter can reach them without
 * looking them up again.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MultiSelectViewHolder {

	final MultiSelectAdapter adapter;

	MultiSelectViewHolder(MultiSelectAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView name;
	CheckBox checkBox;
}
