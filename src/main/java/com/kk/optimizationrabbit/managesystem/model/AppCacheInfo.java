/*
 * Mutable holder for one app found with cache: its icon, label, cache size in bytes and package
 * name, filled by setters and read by getters.
 */
package com.kk.optimizationrabbit.managesystem.model;

import android.graphics.drawable.Drawable;

/**
 * 有缓存的应用：图标、名称、缓存大小(字节)、包名
 */
public class AppCacheInfo {
	private Drawable icon;
	private String name;
	private long size;
	private String packageName;

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * The label is stored in the name field, so getName returns what setLabel wrote.
	 */
	public void setLabel(String label) {
		this.name = label;
	}

	public String getName() {
		return name;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSize() {
		return size;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
