/*
 * Builds the display list on a worker thread from the three parallel arrays that reloadAppList
 * reads from the database. Packages that are no longer installed are dropped. The rest are copied
 * into the static arrays that UninstallClickListener reads, and each becomes an AppItem with
 * location text, stored size and icon. An empty message to updateHandler then hands the list to
 * the UI thread. The loading flag, which AppUpdateHandler clears, makes a run that starts while it
 * is still set do nothing.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.pm.PackageManager;
import android.os.Message;

import com.kk.optimizationrabbit.R;

import java.util.ArrayList;

class AppLoadTask implements Runnable {

    final RemoveAppMainActivity activity;

    AppLoadTask(RemoveAppMainActivity removeAppMainActivity) {
    	this.activity = removeAppMainActivity;
    }

	/**
	 * synchronized locks this task object, which the activity creates once, so runs started from
	 * different threads do not overlap.
	 */
	@Override
	public synchronized void run()
	{
		String[] tempAppLabel;
		String[] tempAppPackage;
		String[] tempAppType;

		if(!activity.loading)
		{
			activity.loading = true;
			// A new list, so the one the shown adapter holds is not changed off the UI thread.
			activity.appList = new ArrayList<AppItem>();
			activity.packageManager = activity.getPackageManager();
			// アプリ総数をカウント
			activity.appCount = 0;

			// These are sized to the full lists, but only the first appCount slots get filled; for
			// example, 10 stored apps with 2 uninstalled fill slots 0 to 7.
			tempAppLabel = new String[activity.appPackageList.length];
			tempAppPackage = new String[activity.appNameList.length];
			tempAppType = new String[activity.appTypeList.length];
			// アプリ数ループ
			for(activity.loopIndex=0; activity.loopIndex<activity.appPackageList.length; activity.loopIndex++)
			{
				boolean installed = true;
				try
				{
					activity.packageManager.getApplicationInfo(activity.appPackageList[activity.loopIndex], 0);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					installed = false;
				}
				if(installed)
				{
					// appCount is the write index, so installed apps are packed to the front and
					// keep their sorted order.
					tempAppLabel[activity.appCount] = activity.appNameList[activity.loopIndex];
					tempAppPackage[activity.appCount] = activity.appPackageList[activity.loopIndex];
					tempAppType[activity.appCount] = activity.appTypeList[activity.loopIndex];
					activity.appCount++;
				}
			}

			RemoveAppMainActivity.appLabels = null;
			RemoveAppMainActivity.appPackageNames = null;
			RemoveAppMainActivity.appInstallLocations = null;

			// The static arrays are resized to exactly appCount, so index i in them matches row i
			// of the list built below.
			RemoveAppMainActivity.appLabels = new String[activity.appCount];
			RemoveAppMainActivity.appPackageNames = new String[activity.appCount];
			RemoveAppMainActivity.appInstallLocations = new String[activity.appCount];

			for(int i = 0; i < activity.appCount; i++)
			{
				RemoveAppMainActivity.appLabels[i] = tempAppLabel[i];
				RemoveAppMainActivity.appPackageNames[i] = tempAppPackage[i];
				RemoveAppMainActivity.appInstallLocations[i] = tempAppType[i];

				AppItem item = new AppItem();

				item.setName(RemoveAppMainActivity.appLabels[i]);

				// アプリサイズ
				if(RemoveAppMainActivity.appInstallLocations[i].equals("onSdCard"))
				{
					item.setLocation(activity.getString(R.string.app_2_sd_tab_name_center));
					item.setSize(activity.sizeFormatter.format(activity.appDatabase.getString(RemoveAppMainActivity.appPackageNames[i], "appSize_sdcard")));
				}
				else
				{
					item.setLocation(activity.getString(R.string.remove_app_size_device));
					item.setSize(activity.sizeFormatter.format(activity.appDatabase.getString(RemoveAppMainActivity.appPackageNames[i], "appSize_device")));
				}
				item.setName(RemoveAppMainActivity.appLabels[i]);

				try
				{
					// If the icon lookup fails, the default icon is used, not the previous app's.
					activity.appIcon = activity.packageManager.getApplicationIcon(RemoveAppMainActivity.appPackageNames[i]);
				}
				catch(PackageManager.NameNotFoundException e)
				{
					activity.appIcon = activity.packageManager.getDefaultActivityIcon();
				}

				item.setIcon(activity.appIcon);

				activity.appList.add(item);
			}

			Message message = new Message();
			activity.updateHandler.sendMessage(message);
		}
	}
}
