/*
 * Turns scan messages from CacheScanRunnable into UI changes on the activity. Message 2 shows the
 * list and sets the progress dialog's maximum to the app count. Message 0 updates the progress
 * text and bar. Message 1 re-enables the buttons, removes pending message 4 and dismisses the
 * dialog. Message 4 re-sends itself every half second until message 1 removes it.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;

class CacheScanHandler extends Handler {

    final CacheManagerActivity cacheActivity;

    CacheScanHandler(final CacheManagerActivity cacheManagerActivity) {
        this.cacheActivity = cacheManagerActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        int num = 0;
        String scanning;
        switch (msg.what) {
            // scan started, arg1 holds the number of apps
            case 2:
                cacheActivity.cacheList.setVisibility(View.VISIBLE);
                num = msg.arg1;
                cacheActivity.progressDialog.setMax(num);
                cacheActivity.progressDialog.show();
                break;

            // one app scanned, obj holds its label
            case 0:
                cacheActivity.haveCacheText.setVisibility(View.VISIBLE);
                scanning = cacheActivity.getResources().getString(R.string.manage_system_scanning);
                cacheActivity.haveCacheText.setText(scanning + msg.obj);
                // arg1 is the zero-based index of the scanned app, so one is added. After the
                // first of 40 apps, the bar shows 1 of 40.
                num = msg.arg1;
                num++;
                cacheActivity.progressDialog.setProgress(num);
                break;


            // periodic refresh while scanning
            case 4:
                // Re-posting itself every 500 ms keeps this loop alive until case 1 removes the
                // pending 4s.
                sendEmptyMessageDelayed(4, 500L);
                break;
            // scan finished
            case 1:
                cacheActivity.refreshView.setEnabled(true);
                cacheActivity.oneKeyButton.setEnabled(true);
                this.removeMessages(4);

                // The result goes to resultHandler as code 1234 when the registry holds any entry,
                // and as 1235 when it is empty.
                if (CacheRegistry.getInstance().size() > 0) {
                    cacheActivity.resultHandler.sendEmptyMessage(1234);

                } else {
                    cacheActivity.resultHandler.sendEmptyMessage(1235);
                }
                cacheActivity.progressDialog.dismiss();

                break;


        }


    }

}
