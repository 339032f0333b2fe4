/*
 * Binds each AppItem in the list to a grid cell, copying the item's icon, name and size into the
 * cell's three views.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

import java.util.List;

/**
 * Grid cells of the three tabs: icon, name and size of each app.
 */
class AppListAdapter extends ArrayAdapter<AppItem> {

	private LayoutInflater inflater;

	/**
	 * The resource id is handed only to ArrayAdapter. getView always inflates app_2_sd_list_data
	 * itself, and both update handlers pass 0.
	 */
	public AppListAdapter(Context context, int resource, List<AppItem> list) {
		super(context, resource, list);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no cell to reuse yet. A recycled cell is refilled, and
		// all three views are set on every call so that no value left from an earlier row stays on
		// screen.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_2_sd_list_data, null);
		}
		AppItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable(item.appIcon);
		((TextView) convertView.findViewById(R.id.appName)).setText(item.appName);
		((TextView) convertView.findViewById(R.id.appSize)).setText(item.appSize);
		return convertView;
	}
}
