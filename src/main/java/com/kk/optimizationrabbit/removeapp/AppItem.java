/*
 * Holds one row of the removable-app list: icon, label, formatted size, install-location text and
 * the checked flag that the row's checkbox writes back.
 */
package com.kk.optimizationrabbit.removeapp;

import android.graphics.drawable.Drawable;

public class AppItem{
	public Drawable icon;
	public String name;
	public String size;
	public String location;
	public boolean checked;
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
