package com.kk.optimizationrabbit.managesystem.view;

/**
 * Runs on the Handler's looper and drives one refresh cycle of the memory view.
 */
class MemoryRefreshTask implements Runnable {
    final MemoryRefreshScheduler scheduler;

    MemoryRefreshTask(MemoryRefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // Data is reloaded before invalidate() so that the next onDraw shows the new values, and
        // that onDraw schedules the next refresh.
        this.scheduler.view.refreshPending = false;
        this.scheduler.view.refreshMemoryInfo();
        this.scheduler.view.invalidate();
    }
}
