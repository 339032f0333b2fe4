/*
 * Rebuilds the on-device tab's data in App2SdTabOnDeviceAppActivity's static fields. It first
 * reclassifies the packages named in packagesToRecheck, writing each one's appType and size. Then
 * it reads the "onDevice" rows back from appDataStore, drops rows whose package is gone or whose
 * name is null, and publishes new appNames, packageNames, listSize and appList. Because all state
 * passes through those statics, DeviceAppItemClickListener fills packagesToRecheck before a run,
 * and DeviceAppUpdateHandler reads the results after the message this sends.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;

/**
 * Writes each selected package's current storage type to the database, then rebuilds the
 * on-device list from it (the twin of DeviceOnlyRefreshRunnable).
 */
class DeviceAppLoadTask implements Runnable {

	/**
	 * synchronized locks only this task object, so it stops overlapping runs of the same instance.
	 */
	public synchronized void run() {
		// After a rebuild request, every listed package is checked again.
		if(App2SdTabOnDeviceAppActivity.needsRefresh) {
			// Only the first listSize names are copied, so packageNames must still hold at least
			// listSize entries from the previous list at this point. Both are replaced only
			// further down.
			App2SdTabOnDeviceAppActivity.packagesToRecheck = new String[App2SdTabOnDeviceAppActivity.listSize];
			for(int i = 0; i < App2SdTabOnDeviceAppActivity.packagesToRecheck.length; i++) {
				App2SdTabOnDeviceAppActivity.packagesToRecheck[i] = App2SdTabOnDeviceAppActivity.packageNames[i];
			}
			App2SdTabOnDeviceAppActivity.needsRefresh = false;
		}

		PackageManager packageManager = App2SdTabOnDeviceAppActivity.appContext.getPackageManager();
		// Null slots are ones no click filled. A package that is no longer installed is skipped by
		// continue, so its database row keeps its old appType.
		for(int i = 0; i < App2SdTabOnDeviceAppActivity.packagesToRecheck.length; i++) {
			if(App2SdTabOnDeviceAppActivity.packagesToRecheck[i] != null) {
				ApplicationInfo appInfo = null;
				try {
					appInfo = packageManager.getApplicationInfo(App2SdTabOnDeviceAppActivity.packagesToRecheck[i], 0);
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
				String appType;
				// The order of the tests decides the type. The external-storage flag wins, a
				// movable app counts as onDevice, and anything else is DeviceOnly. For example, an
				// app with FLAG_EXTERNAL_STORAGE set becomes onSdCard even if isMovable would say
				// true.
				if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
					appType = "onSdCard";
				} else if(App2SdTabOnDeviceAppActivity.locationChecker.isMovable(appInfo, packageManager)) {
					appType = "onDevice";
				} else {
					appType = "DeviceOnly";
				}
				App2SdTabOnDeviceAppActivity.appDataStore.updateString(App2SdTabOnDeviceAppActivity.packagesToRecheck[i], "appType", appType);
				// The size is read again for the app's present location.
				App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(i, App2SdTabOnDeviceAppActivity.packagesToRecheck[i], packageManager, appType, "Update");
			}
		}

		// Emptied so that a later run with no click and no rebuild request rechecks nothing.
		App2SdTabOnDeviceAppActivity.packagesToRecheck = new String[App2SdTabOnDeviceAppActivity.listSize];

		// All three arrays are read with the same type and sortOrder, and the loop below pairs
		// them by the same index i.
		String[] dbNames = App2SdTabOnDeviceAppActivity.appDataStore.findValuesByTypeSorted("onDevice", "appName", App2SdTabOnDeviceAppActivity.sortOrder);
		String[] dbPackages = App2SdTabOnDeviceAppActivity.appDataStore.findValuesByTypeSorted("onDevice", "appPackageName", App2SdTabOnDeviceAppActivity.sortOrder);
		Integer[] dbSizes = App2SdTabOnDeviceAppActivity.appDataStore.getIntValuesByType("onDevice", "appSize_device", App2SdTabOnDeviceAppActivity.sortOrder);

		// A new list, so the one the shown grid holds is not changed off the UI thread.
		App2SdTabOnDeviceAppActivity.appList = new ArrayList<AppItem>();
		// listSize doubles as the write index of the temp arrays, so it ends as the count of kept
		// rows. For example, rows A (installed), B (uninstalled) and C (installed) give listSize
		// 2, with A at 0 and C at 1.
		App2SdTabOnDeviceAppActivity.listSize = 0;
		String[] tempLabels = new String[dbPackages.length];
		String[] tempPackages = new String[dbPackages.length];
		String[] tempSizes = new String[dbPackages.length];

		for(int i = 0; i < dbPackages.length; i++) {
			boolean appInstalled = false;
			try {
				packageManager.getApplicationInfo(dbPackages[i], 0);
				appInstalled = true;
			} catch (PackageManager.NameNotFoundException nnfe) {}

			if(appInstalled && dbNames[i] != null) {
				tempLabels[App2SdTabOnDeviceAppActivity.listSize] = dbNames[i];
				tempPackages[App2SdTabOnDeviceAppActivity.listSize] = dbPackages[i];
				tempSizes[App2SdTabOnDeviceAppActivity.listSize] = String.valueOf(dbSizes[i]);
				App2SdTabOnDeviceAppActivity.listSize++;
			}
		}

		// The arrays are trimmed to listSize, so packageNames[position] matches the grid position
		// the click listener receives.
		App2SdTabOnDeviceAppActivity.appNames = new String[App2SdTabOnDeviceAppActivity.listSize];
		App2SdTabOnDeviceAppActivity.packageNames = new String[App2SdTabOnDeviceAppActivity.listSize];

		for(int i = 0; i < App2SdTabOnDeviceAppActivity.listSize; i++) {
			App2SdTabOnDeviceAppActivity.appNames[i] = tempLabels[i];
			App2SdTabOnDeviceAppActivity.packageNames[i] = tempPackages[i];
			AppItem item = new AppItem();
			item.setAppName(App2SdTabOnDeviceAppActivity.appNames[i]);
			item.setAppSize(App2SdTabOnDeviceAppActivity.appSizeHelper.format(tempSizes[i]));
			try {
				// Each icon passes through the static appIcon field. If the lookup fails, the
				// default activity icon is used.
				App2SdTabOnDeviceAppActivity.appIcon = packageManager.getApplicationIcon(App2SdTabOnDeviceAppActivity.packageNames[i]);
			} catch (PackageManager.NameNotFoundException nnfe) {
				App2SdTabOnDeviceAppActivity.appIcon = packageManager.getDefaultActivityIcon();
			}
			item.setAppIcon(App2SdTabOnDeviceAppActivity.appIcon);
			App2SdTabOnDeviceAppActivity.appList.add(item);
		}

		// The grid and counters are rebuilt on the handler's thread.
		App2SdTabOnDeviceAppActivity.updateHandler.sendMessage(new Message());

		// When reloading is true, loadingDialog is dismissed only after the update message is
		// queued. The flag is then cleared, so a later run does not dismiss it again.
		if(App2SdTabOnDeviceAppActivity.reloading) {
			App2SdTabOnDeviceAppActivity.loadingDialog.dismiss();
			App2SdTabOnDeviceAppActivity.reloading = false;
		}
	}

}
