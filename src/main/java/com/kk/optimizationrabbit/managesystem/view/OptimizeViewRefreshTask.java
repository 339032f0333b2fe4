package com.kk.optimizationrabbit.managesystem.view;

/**
* Refreshes the usage view and invalidates it for next draw
*/

class OptimizeViewRefreshTask implements Runnable
{
	// the refresher that owns the view
	final OptimizeViewRefresher scheduler;

	// constructor
	OptimizeViewRefreshTask(OptimizeViewRefresher scheduler)
	{
		this.scheduler = scheduler;
	}

    public void run()
    {
    	// Usage is recomputed before invalidate() so the next draw shows the new values, and
    	// schedules the next refresh.
    	scheduler.optimizeView.refreshPending = false;
    	scheduler.optimizeView.refreshUsage();
    	scheduler.optimizeView.invalidate();
    }
}
