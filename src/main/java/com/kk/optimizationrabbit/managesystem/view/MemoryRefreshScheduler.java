/*
 * Waits 3 seconds, then runs MemoryRefreshTask on the looper of the thread that built this
 * scheduler, reloading and redrawing the view.
 */
package com.kk.optimizationrabbit.managesystem.view;

import android.os.Handler;

class MemoryRefreshScheduler implements Runnable {
	final MemoryOptimizeView view;
	final Handler handler;
	final Runnable refreshTask;

	MemoryRefreshScheduler(MemoryOptimizeView view) {
		this.view = view;
		handler = new Handler();
		refreshTask = new MemoryRefreshTask(this);
	}

	@Override
	public void run() {
		handler.postDelayed(refreshTask, 3000);
	}
}
