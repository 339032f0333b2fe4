/*
 * Runs on the thread that created it, the activity's UI thread, when AppLoadTask posts its
 * message. It shows the count, installs a new adapter over the freshly built appList, clears
 * loading and closes the progress dialog.
 */
package com.kk.optimizationrabbit.removeapp;

import android.os.Handler;
import android.os.Message;

class AppUpdateHandler extends Handler
{
	final RemoveAppMainActivity activity;
	AppUpdateHandler(RemoveAppMainActivity removeAppMainActivity) {
        super();
		this.activity = removeAppMainActivity;
	}

    public void handleMessage(Message msg)
	{
    	activity.installAppCountText.setText(String.valueOf(activity.appCount));
		activity.appListView.setAdapter(new AppListAdapter(activity, 0, activity.appList));
		activity.appListView.setScrollingCacheEnabled(false);
		activity.appListView.setFastScrollEnabled(true);
		activity.appListView.setOnItemClickListener(activity);
		activity.loading = false;
		activity.progressDialog.dismiss();
    }
}
