/*
 * Mutable holder for one running process: its app name, icon, pid, package name and an importance
 * value, filled through setters.
 */
package com.kk.optimizationrabbit.managesystem.model;

import android.graphics.drawable.Drawable;

/**
 * 正在运行的进程：应用名、图标、pid、包名、重要性
 */
public class ProcessItem {
	private String appName;
	private Drawable icon;
	private int pid;
	private String packageName;
	/**
	 * Holds whatever int the caller stores. No range is checked here, and the value is 0 until it
	 * is set.
	 */
	private int importance;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getPid() {
		return pid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public int getImportance() {
		return importance;
	}
}
