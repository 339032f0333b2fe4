/*
 * Caches one list row's child views so AppListAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.kk.optimizationrabbit.removeapp;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	final AppListAdapter adapter;
	ImageView icon;
    TextView nameText;
    TextView locationText;
    TextView sizeText;
    CheckBox checkBox;
	AppViewHolder(AppListAdapter appListAdapter) {
		this.adapter = appListAdapter;
	}
}
