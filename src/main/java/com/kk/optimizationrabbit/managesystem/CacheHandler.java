/*
 * Passes message codes from other threads to the cache manager activity on this handler's own
 * thread: 1234 shows the found cache, 1235 shows the empty state, and any other code is ignored.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.Handler;
import android.os.Message;

class CacheHandler extends Handler{
	
	final CacheManagerActivity cacheActivity;

	CacheHandler(CacheManagerActivity cacheManagerActivity) {
		this.cacheActivity = cacheManagerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1234){
			cacheActivity.updateHaveCache();
		}else if(msg.what == 1235){
			cacheActivity.showNoCache();
		}
	}
	

}
