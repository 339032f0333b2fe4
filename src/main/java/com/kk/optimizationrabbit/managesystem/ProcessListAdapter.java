/*
 * Adapter that reads its rows straight from the activity's processList, so the activity refreshes
 * the list by replacing that field and calling notifyDataSetChanged. The constructor does the
 * first load. Each row shows the app icon, a protect mark, the name, the process name with its
 * memory, and a selection box. Icons come from the activity's icon cache, which may deliver them
 * later through IconLoadedCallback.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.AppListManager;

import java.text.DecimalFormat;

class ProcessListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	public AppListManager processLoader;
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	final ProcessManagerActivity activity;

	public ProcessListAdapter(ProcessManagerActivity activity,Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.processLoader = new AppListManager(context);
		// Stored in the activity's field rather than here, because getCount and getView read the
		// activity's list.
		activity.processList = processLoader.loadDisplayItems();
	}

	
	public int getCount() {
		return activity.processList.size();
	}

	public Object getItem(int position) {
		return activity.processList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CheckableItemHolder holder;
		// Rows are recycled: a view is inflated only when none is passed in, and its child views
		// are kept in a holder stored as the view's tag.
		if (convertView == null) {
			holder = new CheckableItemHolder(this);
			convertView = inflater.inflate(R.layout.manage_system_process_manager_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.protect);
			holder.actionIcon.setEnabled(false);
			holder.title = (TextView) convertView.findViewById(R.id.applicationname);
			holder.summary = (TextView) convertView.findViewById(R.id.processinfo);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (CheckableItemHolder) convertView.getTag();
		}

		// The package name tag lets IconLoadedCallback find this icon view later; on a reused row
		// it replaces the old package, so a late icon for that package no longer matches.
		holder.icon.setTag(activity.processList.get(position).getPackageName());
		Drawable icon = activity.iconCache.getIcon(activity.processList.get(position).getPackageName(), new IconLoadedCallback(this,parent));
		// Null while the icon is not loaded yet; the default icon shows until the callback sets
		// the real one.
		if (icon == null) {
			holder.icon.setImageDrawable(activity.getPackageManager()
					.getDefaultActivityIcon());
		} else {
			holder.icon.setImageDrawable(icon);
		}
		// 保护标志
		if (activity.processList.get(position).isProtected()) {
			// 有保护标志
			holder.actionIcon.setBackgroundResource(R.drawable.ic_launcher);
		}else{
			// Resource 0 clears the background, because a reused row may still show the mark of a
			// protected app.
			holder.actionIcon.setBackgroundResource(0);
		}
		// AppItem的AppName
		holder.title.setText(activity.processList.get(position).getAppName());
		// 进程简介信息：进程名 + 内存
		String sumProcessMemory = this.context.getResources().getString(R.string.manage_system_process_memory_info);
		// The memory value is divided by 1024 and shown with two decimals, e.g. 3072 shows as
		// 3.00MB.
		double memoryMB = activity.processList.get(position).getMemory() / 1024.0;
		holder.summary.setText(String.format(sumProcessMemory, activity.processList.get(position).getProcessName(),decimalFormat.format(memoryMB) + "MB"));
		
		holder.checkBox.setChecked(activity.processList.get(position).isSelected());
		// The check box takes no focus or clicks, so taps reach the list's item click listener;
		// the box only shows the item's selected flag.
		holder.checkBox.setFocusable(false);
		holder.checkBox.clearFocus();
		holder.checkBox.setSelected(false);
		holder.checkBox.setClickable(false);
		return convertView;
	}
}
