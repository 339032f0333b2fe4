package com.kk.optimizationrabbit.managesystem.model;

/**
 * 一条清理记录：清理的大小和时间
 */
public class CacheItem {
	private String size;
	private String name;

	public CacheItem(String size, String name) {
		this.size = size;
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public String getName() {
		return name;
	}
}
