package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Refreshes the counters, storage texts, progress bar and on-device grid from the shared static
 * state (the twin of UpdateHandler).
 */
class DeviceAppUpdateHandler extends Handler {
	/**
	 * Must run on the thread that owns the views, because it reads statics that DeviceAppLoadTask
	 * writes on another thread.
	 */
	public void handleMessage(Message msg) {
		App2SdTabOnDeviceAppActivity.freeSpaceView.setText(String.valueOf(App2SdTabOnDeviceAppActivity.memoryStats.getDataFreeSpace()));
		App2SdTabOnDeviceAppActivity.totalSpaceView.setText(String.valueOf(App2SdTabOnDeviceAppActivity.memoryStats.getDataTotalSpace()));
		// The bar values come from the Units getters, not the text getters, so max and progress
		// share one scale.
		App2SdTabOnDeviceAppActivity.progressBar.setMax(App2SdTabOnDeviceAppActivity.memoryStats.getDataTotalSpaceUnits());
		// The bar shows used space: total minus free.
		App2SdTabOnDeviceAppActivity.progressBar.setProgress(App2SdTabOnDeviceAppActivity.memoryStats.getDataTotalSpaceUnits() - App2SdTabOnDeviceAppActivity.memoryStats.getDataFreeSpaceUnits());
		App2SdTabOnDeviceAppActivity.appCountView.setText(String.valueOf(App2SdTabOnDeviceAppActivity.listSize));
		App2SdTabOnDeviceAppActivity.notApplicationView.setVisibility(App2SdTabOnDeviceAppActivity.listSize == 0 ? View.VISIBLE : View.GONE);

		// A new adapter is made each time because each load builds a new appList.
		AppListAdapter adapter = new AppListAdapter(App2SdTabOnDeviceAppActivity.appContext, 0, App2SdTabOnDeviceAppActivity.appList);
		App2SdTabOnDeviceAppActivity.gridView.setAdapter(adapter);
		App2SdTabOnDeviceAppActivity.gridView.setScrollingCacheEnabled(false);
		App2SdTabOnDeviceAppActivity.gridView.setFastScrollEnabled(true);
		adapter.notifyDataSetChanged();

		// Set again after each new adapter, because the listener looks positions up in the rebuilt
		// packageNames.
		App2SdTabOnDeviceAppActivity.gridView.setOnItemClickListener(new DeviceAppItemClickListener(this));
	}
}
