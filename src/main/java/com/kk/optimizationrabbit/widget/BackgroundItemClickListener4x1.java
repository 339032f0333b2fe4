/*
 * Opens the background selection dialog for the 4x1 widget settings screen whenever any row of its
 * list is tapped; the row position and id are ignored.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.AdapterView;

import com.kk.optimizationrabbit.widget.background.BackgroundSelector;

/**
 * Background tab row click: opens the button background dialog.
 */
class BackgroundItemClickListener4x1 implements AdapterView.OnItemClickListener {
	/**
	 * Kept so that each click can hand it to BackgroundSelector.showBackgroundDialog.
	 */
	final WidgetSettings4x1Activity activity;

	BackgroundItemClickListener4x1(WidgetSettings4x1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		BackgroundSelector.showBackgroundDialog(activity);
	}
}
