/*
 * Opens the background selection dialog for the 1x1 widget settings screen whenever any row of its
 * list is tapped; the row position and id are ignored.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.AdapterView;

import com.kk.optimizationrabbit.widget.background.BackgroundSelector;

/**
 * Customize tab row click: opens the button background dialog.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Kept so that each click can hand it to BackgroundSelector.showBackgroundDialog.
	 */
	final WidgetSettings1x1Activity activity;

	ListItemClickListener(WidgetSettings1x1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BackgroundSelector.showBackgroundDialog(activity);
	}
}
