/*
 * Holds one shared list of app-cache entries behind a lazily created instance. getInstance locks
 * the class, and clear, add, size and get lock the instance, so a scan thread can refill the list
 * while the UI reads it.
 */
package com.kk.optimizationrabbit.managesystem.data;

import com.kk.optimizationrabbit.managesystem.model.AppCacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的有缓存的应用列表（单例）
 */
public class CacheRegistry {
	private static CacheRegistry instance;
	private List<AppCacheInfo> items = new ArrayList<AppCacheInfo>();

	public static synchronized CacheRegistry getInstance() {
		if (instance == null) {
			instance = new CacheRegistry();
		}
		return instance;
	}

	public synchronized void clear() {
		items.clear();
	}

	public synchronized void add(AppCacheInfo item) {
		items.add(item);
	}

	public synchronized int size() {
		return items.size();
	}

	/**
	 * Throws IndexOutOfBoundsException when position is outside 0 to size()-1, for example after a
	 * clear() that runs between a caller's size() and this call.
	 */
	public synchronized AppCacheInfo get(int position) {
		return items.get(position);
	}
}
