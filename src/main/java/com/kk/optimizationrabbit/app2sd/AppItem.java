package com.kk.optimizationrabbit.app2sd;

import android.graphics.drawable.Drawable;

/**
 * One app of a tab grid or of the on-device move dialog: icon, name, size and checked state.
 */
public class AppItem {
	public Drawable appIcon;
	public String appName;
	public String appSize;
	/**
	 * No setter exists for this field; it starts false and is written directly, as
	 * MultiSelectCheckListener does.
	 */
	public boolean checked;

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}
}
