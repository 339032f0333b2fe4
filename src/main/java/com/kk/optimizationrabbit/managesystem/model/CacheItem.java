/*
 * Immutable pair of already formatted size and time strings that records one clean-up.
 */
package com.kk.optimizationrabbit.managesystem.model;

/**
 * 一条清理记录：清理的大小和时间
 */
public class CacheItem {
	private String size;
	private String time;

	public CacheItem(String size, String time) {
		this.size = size;
		this.time = time;
	}

	public String getSize() {
		return size;
	}

	public String getTime() {
		return time;
	}
}
