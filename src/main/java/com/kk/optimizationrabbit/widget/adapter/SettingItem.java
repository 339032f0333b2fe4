package com.kk.optimizationrabbit.widget.adapter;

import android.graphics.drawable.Drawable;

/**
 * An object which represents one item in a list of settings.
 */
public class SettingItem {
	/**
	 * Fields are public, so adapters and listeners read and write them directly without getters.
	 */
	public Drawable icon;
	public String name;
	/**
	 * Written by SettingCheckListener when the row's checkbox is toggled.
	 */
	public boolean checked;
	public String message;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
