/*
 * Plain data for one list row: icon, label, checkbox state and an enabled flag, all public and
 * also settable through setters.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.graphics.drawable.Drawable;

public class HistoryItem {
	public Drawable icon;
	public String label;
	/**
	 * Written by CheckChangeListener and read by the adapter when a row is bound.
	 */
	public boolean checked;
	public boolean enabled;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
