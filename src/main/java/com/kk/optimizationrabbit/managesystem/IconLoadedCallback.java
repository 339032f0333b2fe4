/*
 * Receives icons that the icon cache loads later and puts each one into the list row whose icon
 * view is tagged with the same package name, searching the list view given at construction.
 */
package com.kk.optimizationrabbit.managesystem;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kk.optimizationrabbit.managesystem.data.IconCallback;

class IconLoadedCallback implements IconCallback {
	private final ViewGroup parent;
	final ProcessListAdapter adapter;

	IconLoadedCallback(ProcessListAdapter processListAdapter,
			ViewGroup parent) {
		this.adapter = processListAdapter;
		this.parent = parent;
	}

	@Override
	public void onIconLoaded(Drawable icon, String packageName) {
		ImageView iconView = (ImageView) parent.findViewWithTag(packageName);
		// Null when the row has been scrolled away or reused for another package, and then the
		// late icon is dropped.
		if (iconView != null) {
			iconView.setImageDrawable(icon);
		}
	}
}
