/*
 * Rechecks the storage location of queued packages, then rebuilds the device-only list from the
 * store and hands it to the UI. All state lives in static fields of
 * App2SdTabDeviceOnlyAppActivity: packagesToRecheck names the apps to reclassify, the store's
 * DeviceOnly rows are filtered to installed apps and compacted into appNames, packageNames and
 * appList, and then updateHandler is sent a message to show them. run is synchronized on the
 * runnable, so two runs through one instance do not interleave.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;

class DeviceOnlyRefreshRunnable implements Runnable {

	public synchronized void run() {
		// With needsRefresh set, every package of the current list is queued; otherwise the queue
		// is whatever a caller left, such as ItemClickListener's array holding only the tapped
		// app.
		if(App2SdTabDeviceOnlyAppActivity.needsRefresh) {
			App2SdTabDeviceOnlyAppActivity.packagesToRecheck = new String[App2SdTabDeviceOnlyAppActivity.listSize];
			for(int i = 0; i < App2SdTabDeviceOnlyAppActivity.packagesToRecheck.length; i++) {
				App2SdTabDeviceOnlyAppActivity.packagesToRecheck[i] = App2SdTabDeviceOnlyAppActivity.packageNames[i];
			}
			App2SdTabDeviceOnlyAppActivity.needsRefresh = false;
		}
		
		for(int i = 0; i < App2SdTabDeviceOnlyAppActivity.packagesToRecheck.length; i++) {
			
			
			// Null slots are skipped, so a queue sized to the list but only partly filled rechecks
			// just its filled entries.
			if(App2SdTabDeviceOnlyAppActivity.packagesToRecheck[i] != null) {
				
				App2SdTabDeviceOnlyAppActivity.notInstalled = false;
				PackageManager packageManager = App2SdTabDeviceOnlyAppActivity.appContext.getPackageManager();
				ApplicationInfo appInfo = null;
				
				try {
					appInfo = packageManager.getApplicationInfo(App2SdTabDeviceOnlyAppActivity.packagesToRecheck[i], 0);
				} catch (PackageManager.NameNotFoundException e) {
					App2SdTabDeviceOnlyAppActivity.notInstalled = true;
				}
				
				// The classification matches AppScanRunnable: the external-storage flag gives
				// onSdCard, a movable internal app onDevice, anything else DeviceOnly; only the
				// appType column is rewritten.
				if(!App2SdTabDeviceOnlyAppActivity.notInstalled) {
					String appType = "";
					boolean appDeviceOnly;
					
					if(packageManager == null) {
						appDeviceOnly = true;
					} else if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
						appDeviceOnly = false;
						appType = "onSdCard";
					} else if(App2SdTabDeviceOnlyAppActivity.locationChecker.isMovable(appInfo, packageManager)) {
						appDeviceOnly = false;
						appType = "onDevice";
					} else {
						appDeviceOnly = true;
						appType = "onDevice";
					}
					
					if(appDeviceOnly) {
						appType = "DeviceOnly";
					}
					
					App2SdTabDeviceOnlyAppActivity.appDataStore.updateString(App2SdTabDeviceOnlyAppActivity.packagesToRecheck[i], "appType", appType);
				}
			}	
		}
		
		
		// The queue is emptied after use, sized by the old listSize, so a later run without
		// needsRefresh rechecks nothing unless a caller fills it.
		App2SdTabDeviceOnlyAppActivity.packagesToRecheck = new String[App2SdTabDeviceOnlyAppActivity.listSize];
		
		App2SdTabDeviceOnlyAppActivity.dbNames = null;
		App2SdTabDeviceOnlyAppActivity.dbPackages = null;
		App2SdTabDeviceOnlyAppActivity.dbSizes = null;
					
		// The three queries share one type and sort order, so index i of names, packages and sizes
		// is taken as the same row.
		App2SdTabDeviceOnlyAppActivity.dbNames = App2SdTabDeviceOnlyAppActivity.appDataStore.findValuesByTypeSorted("DeviceOnly", "appName", App2SdTabDeviceOnlyAppActivity.sortOrder);
		App2SdTabDeviceOnlyAppActivity.dbPackages = App2SdTabDeviceOnlyAppActivity.appDataStore.findValuesByTypeSorted("DeviceOnly", "appPackageName", App2SdTabDeviceOnlyAppActivity.sortOrder);
		App2SdTabDeviceOnlyAppActivity.dbSizes = App2SdTabDeviceOnlyAppActivity.appDataStore.getIntValuesByType("DeviceOnly", "appSize_device", App2SdTabDeviceOnlyAppActivity.sortOrder);

		// A new list, so the one the shown grid holds is not changed off the UI thread.
		App2SdTabDeviceOnlyAppActivity.appList = new ArrayList<AppItem>();

		PackageManager packageManager = App2SdTabDeviceOnlyAppActivity.appContext.getPackageManager();
		App2SdTabDeviceOnlyAppActivity.listSize = 0;
		// Sized to the query result; entries are compacted to the front, and listSize ends
		// as the number of slots used.
		String[] tempLabels = new String[App2SdTabDeviceOnlyAppActivity.dbPackages.length];		
		String[] tempPackages = new String[App2SdTabDeviceOnlyAppActivity.dbPackages.length];
		String[] tempSizes = new String[App2SdTabDeviceOnlyAppActivity.dbPackages.length];

		
		for(int i = 0; i < App2SdTabDeviceOnlyAppActivity.dbPackages.length; i++) {
			
			boolean appInstalled = false;
			
			try {
				packageManager.getApplicationInfo(App2SdTabDeviceOnlyAppActivity.dbPackages[i], 0);
				appInstalled = true;
			} catch (PackageManager.NameNotFoundException nnfe) {}
			
			// Rows for uninstalled packages or with no name are dropped; for example, five rows
			// with the third uninstalled fill slots 0 to 3 and leave listSize at 4.
			if(appInstalled) {
				if(App2SdTabDeviceOnlyAppActivity.dbNames[i] != null) {
					tempLabels[App2SdTabDeviceOnlyAppActivity.listSize] = App2SdTabDeviceOnlyAppActivity.dbNames[i];
				
					tempPackages[App2SdTabDeviceOnlyAppActivity.listSize] = App2SdTabDeviceOnlyAppActivity.dbPackages[i];
				
					tempSizes[App2SdTabDeviceOnlyAppActivity.listSize] = String.valueOf(App2SdTabDeviceOnlyAppActivity.dbSizes[i]);
					App2SdTabDeviceOnlyAppActivity.listSize++;
				}
			}
		}
		
		App2SdTabDeviceOnlyAppActivity.appNames = new String[App2SdTabDeviceOnlyAppActivity.listSize];
		App2SdTabDeviceOnlyAppActivity.packageNames = new String[App2SdTabDeviceOnlyAppActivity.listSize];
	
		for(int i = 0; i < App2SdTabDeviceOnlyAppActivity.listSize; i++) {
			App2SdTabDeviceOnlyAppActivity.appNames[i] = tempLabels[i];
			App2SdTabDeviceOnlyAppActivity.packageNames[i] = tempPackages[i];
			AppItem item = new AppItem();
			item.setAppName(App2SdTabDeviceOnlyAppActivity.appNames[i]);
			item.setAppSize(App2SdTabDeviceOnlyAppActivity.appSizeHelper.format(tempSizes[i]));
			
			try {
				// On failure the item gets the default icon, not the previous row's.
				App2SdTabDeviceOnlyAppActivity.appIcon = packageManager.getApplicationIcon(App2SdTabDeviceOnlyAppActivity.packageNames[i]);
			} catch (PackageManager.NameNotFoundException nnfe) {
				App2SdTabDeviceOnlyAppActivity.appIcon = packageManager.getDefaultActivityIcon();
			}
			
			item.setAppIcon(App2SdTabDeviceOnlyAppActivity.appIcon);
			App2SdTabDeviceOnlyAppActivity.appList.add(item);

		}
		

		// Sent only once appList and listSize are final, since the handler reads both to rebuild
		// the grid.
		App2SdTabDeviceOnlyAppActivity.updateHandler.sendMessage(new Message());
		
		// When a reload was flagged, the loading dialog is dismissed and the flag cleared after
		// the list has been sent.
		if(App2SdTabDeviceOnlyAppActivity.reloading) {
			App2SdTabDeviceOnlyAppActivity.loadingDialog.dismiss();
			App2SdTabDeviceOnlyAppActivity.reloading = false;
		}
	}
	
}
