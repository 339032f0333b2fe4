package com.kk.optimizationrabbit.managesystem.view;

import android.os.Handler;

/**
 * Schedules a delayed refresh of the system optimize view
 */
class OptimizeViewRefresher implements Runnable
{
	// view to refresh
	final SystemOptimizeView optimizeView;
	// an Android handler
	final Handler handler;
	final Runnable refreshTask;

	// constructor
	OptimizeViewRefresher(SystemOptimizeView usageView)
	{
		super();
		this.optimizeView = usageView;
		// initialize instance variables
		handler = new Handler();
		// The task reads the view back through this refresher, so optimizeView must be set before
		// run() is posted.
		refreshTask = new OptimizeViewRefreshTask(this);
	}

	/**
	 * Posts the refresh task with a delay of 3 seconds
	 */
    public void run()
    {
    	// run() only schedules the refresh; the task itself runs once, 3000 ms later, on the
    	// handler's thread.
    	this.handler.postDelayed(this.refreshTask, 3000);
    }
}
