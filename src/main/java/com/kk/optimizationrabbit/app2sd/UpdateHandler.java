/*
 * Shows the result of a device-only refresh: updates the free and total storage figures, the
 * used-space bar and the app count, then attaches a new adapter over the latest appList to the
 * grid.
 */
package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	public void handleMessage(Message msg) {
        App2SdTabDeviceOnlyAppActivity.freeSpaceView.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.memoryStats.getDataFreeSpace()));
        App2SdTabDeviceOnlyAppActivity.totalSpaceView.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.memoryStats.getDataTotalSpace()));
        App2SdTabDeviceOnlyAppActivity.progressBar.setMax(App2SdTabDeviceOnlyAppActivity.memoryStats.getDataTotalSpaceUnits());
        // Progress is used space: with 100 total units and 30 free, the bar shows 70 of 100.
        App2SdTabDeviceOnlyAppActivity.progressBar.setProgress(App2SdTabDeviceOnlyAppActivity.memoryStats.getDataTotalSpaceUnits() - App2SdTabDeviceOnlyAppActivity.memoryStats.getDataFreeSpaceUnits());
        App2SdTabDeviceOnlyAppActivity.appCountView.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.listSize));
        
        // A new adapter is made each time because each load builds a new appList.
        AppListAdapter adapter =  new AppListAdapter(App2SdTabDeviceOnlyAppActivity.appContext, 0, App2SdTabDeviceOnlyAppActivity.appList);
        App2SdTabDeviceOnlyAppActivity.gridView.setAdapter(adapter);	
        App2SdTabDeviceOnlyAppActivity.gridView.setScrollingCacheEnabled(false);
        App2SdTabDeviceOnlyAppActivity.gridView.setFastScrollEnabled(true);
        adapter.notifyDataSetChanged();
        
        // Each message sets a new click listener, which queues the tapped package for recheck.
        App2SdTabDeviceOnlyAppActivity.gridView.setOnItemClickListener(new ItemClickListener(this));
	}
}
