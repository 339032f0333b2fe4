/*
 * On any message, flags a reload and refresh and starts staticLoadTask on a new thread;
 * finishedLoading is set as soon as the thread starts, not when it ends.
 */
package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {
	
	final App2SdTabOnDeviceAppActivity activity;
	
	StartHandler(App2SdTabOnDeviceAppActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
    	App2SdTabOnDeviceAppActivity.reloading = true;
		App2SdTabOnDeviceAppActivity.needsRefresh = true;
    	new Thread(App2SdTabOnDeviceAppActivity.staticLoadTask).start();
    	App2SdTabOnDeviceAppActivity.finishedLoading = true;
    }
}
