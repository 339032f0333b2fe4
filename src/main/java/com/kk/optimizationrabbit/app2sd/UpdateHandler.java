package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the counters, progress bar and device-only list from the shared static state.
 */
class UpdateHandler extends Handler {
	public void handleMessage(Message msg) {
        App2SdTabDeviceOnlyAppActivity.appCountText.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.statsHelper.getAppCount()));
        App2SdTabDeviceOnlyAppActivity.sdCountText.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.statsHelper.getSdCount()));
        App2SdTabDeviceOnlyAppActivity.progressBar.setMax(App2SdTabDeviceOnlyAppActivity.statsHelper.getMax());
        // The bar shows max minus progress, e.g. max 50 with progress 20 shows 30.
        App2SdTabDeviceOnlyAppActivity.progressBar.setProgress(App2SdTabDeviceOnlyAppActivity.statsHelper.getMax() - App2SdTabDeviceOnlyAppActivity.statsHelper.getProgress());
        App2SdTabDeviceOnlyAppActivity.deviceOnlyCountText.setText(String.valueOf(App2SdTabDeviceOnlyAppActivity.deviceOnlyCount));
        
        // A new adapter is made each time because appItems was rebuilt in place.
        AppListAdapter mil =  new AppListAdapter(App2SdTabDeviceOnlyAppActivity.context, 0, App2SdTabDeviceOnlyAppActivity.appItems);
        App2SdTabDeviceOnlyAppActivity.listView.setAdapter(mil);	
        App2SdTabDeviceOnlyAppActivity.listView.setScrollingCacheEnabled(false);
        App2SdTabDeviceOnlyAppActivity.listView.setFastScrollEnabled(true);
        mil.notifyDataSetChanged();
        
        App2SdTabDeviceOnlyAppActivity.listView.setOnItemClickListener(new ItemClickListener(this));
	}
}
