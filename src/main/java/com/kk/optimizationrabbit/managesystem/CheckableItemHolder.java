/*
 * Holds the title, summary, icon, action icon and checkbox of one ProcessListAdapter row, so a
 * recycled row is refilled without new lookups.
 */
package com.kk.optimizationrabbit.managesystem;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CheckableItemHolder {

	public TextView title;

	public TextView summary;

	public ImageView icon;

	public ImageView actionIcon;

	public CheckBox checkBox;

	final ProcessListAdapter adapter;

	public CheckableItemHolder(ProcessListAdapter adapter){
		this.adapter = adapter;
	}
}
