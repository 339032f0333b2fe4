/*
 * Timer task that, when fired on the Timer's thread, cancels finishTimer and finishes the optimize
 * progress activity.
 */
package com.kk.optimizationrabbit.managesystem;

import java.util.TimerTask;

class FinishActivityTask extends TimerTask {

	final OptimizeProgressActivity activity;

	FinishActivityTask(OptimizeProgressActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finishTimer.cancel();
		activity.finish();
	}

}
