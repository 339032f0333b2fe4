/*
 * Adds one scanned cache entry to the shared CacheRegistry singleton when run. CacheScanRunnable
 * posts it to resultHandler, so the add happens on that handler's thread.
 */
package com.kk.optimizationrabbit.managesystem;

import com.kk.optimizationrabbit.managesystem.model.AppCacheInfo;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;

class AddCacheEntryRunnable implements Runnable {
	private final AppCacheInfo entry;

	final CacheScanRunnable scanRunnable;

	AddCacheEntryRunnable(CacheScanRunnable scanRunnable, AppCacheInfo entry) {
		this.scanRunnable = scanRunnable;
		this.entry = entry;
	}

	@Override
	public void run() {
		CacheRegistry.getInstance().add(entry);
	}
}
