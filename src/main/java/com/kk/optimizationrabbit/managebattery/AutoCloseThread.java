/*
 * Polls once a second and finishes the detail activity once at least five seconds have passed
 * since the startTime set in its onCreate. An interrupted sleep is only logged, and polling goes
 * on.
 */
package com.kk.optimizationrabbit.managebattery;

class AutoCloseThread extends Thread {
	final SettingSaveDetailActivity detailActivity;
	AutoCloseThread(SettingSaveDetailActivity detailActivity){
		super();
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void run() {
		boolean keepRunning = true;
		while(keepRunning){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(System.currentTimeMillis() - detailActivity.startTime >= 5000){
				keepRunning = false;
				detailActivity.finish();
			}
		}
	}
}
