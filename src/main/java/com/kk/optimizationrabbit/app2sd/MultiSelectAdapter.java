/*
 * Binds AppItem entries to checkable rows for MultiSelectDialog, writing each row's check state
 * back to its item through MultiSelectCheckListener and disabling rows while the dialog reports
 * loading.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

import java.util.List;

class MultiSelectAdapter extends ArrayAdapter<AppItem> {

	final MultiSelectDialog dialog;

	private LayoutInflater inflater;

	public MultiSelectAdapter(MultiSelectDialog dialog, Context context, List<AppItem> list) {
		super(context, 0, list);
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiSelectViewHolder holder;
		// Recycled rows reuse the MultiSelectViewHolder stored in their tag instead of looking up
		// the views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_2_sd_multi_select_list_data, null);
			holder = new MultiSelectViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.name = (TextView) convertView.findViewById(R.id.appName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.appCheck);
			convertView.setTag(holder);
		} else {
			holder = (MultiSelectViewHolder) convertView.getTag();
		}
		AppItem item = getItem(position);
		// If setting the icon or name throws either caught exception, the name shows a dash
		// instead.
		try {
			holder.icon.setImageDrawable(item.appIcon);
			holder.name.setText(item.appName);
		} catch (IndexOutOfBoundsException exception) {
			holder.name.setText("-");
		} catch (IllegalStateException exception) {
			holder.name.setText("-");
		}
		// The listener for this row's item is set before setChecked, so the resulting callback
		// updates this item and not the one a recycled row showed earlier.
		holder.checkBox.setOnCheckedChangeListener(new MultiSelectCheckListener(this, item));
		holder.checkBox.setChecked(item.checked);
		return convertView;
	}

	/**
	 * Every row, not just one position, is disabled while dialog.loading is true.
	 */
	@Override
	public boolean isEnabled(int position) {
		return !dialog.loading;
	}
}
