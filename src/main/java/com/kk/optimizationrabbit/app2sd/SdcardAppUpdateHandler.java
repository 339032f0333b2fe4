package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Refreshes the counters, storage texts, progress bar and SD card grid from the shared static
 * state (the twin of UpdateHandler).
 */
class SdcardAppUpdateHandler extends Handler {
	/**
	 * Must run on the thread that owns the views, because it reads statics that SdcardAppLoadTask
	 * writes on another thread.
	 */
	public void handleMessage(Message msg) {
		App2SdTabOnSdcardAppActivity.freeSpaceView.setText(String.valueOf(App2SdTabOnSdcardAppActivity.memoryStats.getExternalFreeSpace()));
		App2SdTabOnSdcardAppActivity.totalSpaceView.setText(String.valueOf(App2SdTabOnSdcardAppActivity.memoryStats.getExternalTotalSpace()));
		// The bar values come from the Code getters, not the text getters, so max and progress
		// share one scale.
		App2SdTabOnSdcardAppActivity.progressBar.setMax(App2SdTabOnSdcardAppActivity.memoryStats.getExternalTotalSpaceCode());
		// The bar shows used space: total minus free.
		App2SdTabOnSdcardAppActivity.progressBar.setProgress(App2SdTabOnSdcardAppActivity.memoryStats.getExternalTotalSpaceCode() - App2SdTabOnSdcardAppActivity.memoryStats.getExternalFreeSpaceCode());
		App2SdTabOnSdcardAppActivity.appCountView.setText(String.valueOf(App2SdTabOnSdcardAppActivity.listSize));
		App2SdTabOnSdcardAppActivity.notApplicationView.setVisibility(App2SdTabOnSdcardAppActivity.listSize == 0 ? View.VISIBLE : View.GONE);

		// A new adapter is made each time because each load builds a new appList.
		AppListAdapter adapter = new AppListAdapter(App2SdTabOnSdcardAppActivity.appContext, 0, App2SdTabOnSdcardAppActivity.appList);
		App2SdTabOnSdcardAppActivity.gridView.setAdapter(adapter);
		App2SdTabOnSdcardAppActivity.gridView.setScrollingCacheEnabled(false);
		App2SdTabOnSdcardAppActivity.gridView.setFastScrollEnabled(true);
		adapter.notifyDataSetChanged();

		// Set again after each new adapter, because the listener looks positions up in the rebuilt
		// packageNames.
		App2SdTabOnSdcardAppActivity.gridView.setOnItemClickListener(new SdcardAppItemClickListener(this));
	}
}
