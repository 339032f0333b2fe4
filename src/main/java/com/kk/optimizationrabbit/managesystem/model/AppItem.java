/*
 * Mutable row state for the process list. It holds a selection flag, memory in KB, pid, package
 * and app names, a protected flag and CPU usage text, each filled through its own setter.
 */
package com.kk.optimizationrabbit.managesystem.model;

/**
 * 进程列表的一行：选中标志、内存(KB)、pid、包名、应用名、保护标志、CPU使用率文字
 */
public class AppItem {
	private boolean selected;
	private long memory;
	private int pid;
	private String packageName;
	private String appName;
	private boolean isProtected;
	private String usageText;

	/**
	 * setChecked and isSelected share one flag, which is false until set.
	 */
	public void setChecked(boolean checked) {
		this.selected = checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setMemory(long memory) {
		this.memory = memory;
	}

	public long getMemory() {
		return memory;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * The protected flag is separate from the selection flag, and both start false.
	 */
	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	public boolean isProtected() {
		return isProtected;
	}

	public void setUsageText(String usageText) {
		this.usageText = usageText;
	}

	/**
	 * Nothing sets a process name, so it is the package name: the app's main process.
	 */
	public String getProcessName() {
		return packageName;
	}
}
