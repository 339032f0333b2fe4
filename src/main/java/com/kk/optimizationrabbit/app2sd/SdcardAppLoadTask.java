package com.kk.optimizationrabbit.app2sd;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.util.ArrayList;

/**
 * Writes each selected package's current storage type to the database, then rebuilds the
 * SD card list from it (the twin of DeviceOnlyRefreshRunnable).
 */
class SdcardAppLoadTask implements Runnable {

	/**
	 * Synchronized on this task object only, and everything it reads and writes is static state in
	 * App2SdTabOnSdcardAppActivity.
	 */
	public synchronized void run() {
		// After a rebuild request, every listed package is checked again.
		if(App2SdTabOnSdcardAppActivity.needsRefresh) {
			// Sized by listSize, which equals packageNames.length because the previous run set
			// both from the same count.
			App2SdTabOnSdcardAppActivity.packagesToRecheck = new String[App2SdTabOnSdcardAppActivity.listSize];
			for(int i = 0; i < App2SdTabOnSdcardAppActivity.packagesToRecheck.length; i++) {
				App2SdTabOnSdcardAppActivity.packagesToRecheck[i] = App2SdTabOnSdcardAppActivity.packageNames[i];
			}
			App2SdTabOnSdcardAppActivity.needsRefresh = false;
		}

		PackageManager packageManager = App2SdTabOnSdcardAppActivity.appContext.getPackageManager();
		for(int i = 0; i < App2SdTabOnSdcardAppActivity.packagesToRecheck.length; i++) {
			if(App2SdTabOnSdcardAppActivity.packagesToRecheck[i] != null) {
				ApplicationInfo appInfo = null;
				try {
					appInfo = packageManager.getApplicationInfo(App2SdTabOnSdcardAppActivity.packagesToRecheck[i], 0);
				} catch (PackageManager.NameNotFoundException e) {
					// An uninstalled package keeps its old database row unchanged.
					continue;
				}
				String appType;
				// An app on external storage is onSdCard; an internal one is onDevice if it can
				// move, else DeviceOnly.
				if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
					appType = "onSdCard";
				} else if(App2SdTabOnSdcardAppActivity.locationChecker.isMovable(appInfo, packageManager)) {
					appType = "onDevice";
				} else {
					appType = "DeviceOnly";
				}
				App2SdTabOnSdcardAppActivity.appDataStore.updateString(App2SdTabOnSdcardAppActivity.packagesToRecheck[i], "appType", appType);
				// The size is read again for the app's present location.
				App2SdTabOnSdcardAppActivity.sizeReader.queryPackageSize(i, App2SdTabOnSdcardAppActivity.packagesToRecheck[i], packageManager, appType, "Update");
			}
		}

		// Clears the selection so the next run checks only what is newly selected.
		App2SdTabOnSdcardAppActivity.packagesToRecheck = new String[App2SdTabOnSdcardAppActivity.listSize];

		// All three queries use the same type and sortOrder so that index i names the same app in
		// each array.
		String[] dbNames = App2SdTabOnSdcardAppActivity.appDataStore.findValuesByTypeSorted("onSdCard", "appName", App2SdTabOnSdcardAppActivity.sortOrder);
		String[] dbPackages = App2SdTabOnSdcardAppActivity.appDataStore.findValuesByTypeSorted("onSdCard", "appPackageName", App2SdTabOnSdcardAppActivity.sortOrder);
		Integer[] dbSizes = App2SdTabOnSdcardAppActivity.appDataStore.getIntValuesByType("onSdCard", "appSize_sdcard", App2SdTabOnSdcardAppActivity.sortOrder);

		// A new list, so the one the shown grid holds is not changed off the UI thread.
		App2SdTabOnSdcardAppActivity.appList = new ArrayList<AppItem>();
		App2SdTabOnSdcardAppActivity.listSize = 0;
		// Sized for every row, but only the first listSize slots get filled; for example, 5 rows
		// with 2 uninstalled or unnamed give listSize 3.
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
				tempLabels[App2SdTabOnSdcardAppActivity.listSize] = dbNames[i];
				tempPackages[App2SdTabOnSdcardAppActivity.listSize] = dbPackages[i];
				// A null size becomes the text "null" here before format sees it.
				tempSizes[App2SdTabOnSdcardAppActivity.listSize] = String.valueOf(dbSizes[i]);
				App2SdTabOnSdcardAppActivity.listSize++;
			}
		}

		App2SdTabOnSdcardAppActivity.appNames = new String[App2SdTabOnSdcardAppActivity.listSize];
		App2SdTabOnSdcardAppActivity.packageNames = new String[App2SdTabOnSdcardAppActivity.listSize];

		for(int i = 0; i < App2SdTabOnSdcardAppActivity.listSize; i++) {
			App2SdTabOnSdcardAppActivity.appNames[i] = tempLabels[i];
			App2SdTabOnSdcardAppActivity.packageNames[i] = tempPackages[i];
			AppItem item = new AppItem();
			item.setAppName(App2SdTabOnSdcardAppActivity.appNames[i]);
			item.setAppSize(App2SdTabOnSdcardAppActivity.appSizeHelper.format(tempSizes[i]));
			try {
				// The static appIcon serves as a scratch slot, and the default icon covers a
				// package removed since the check above.
				App2SdTabOnSdcardAppActivity.appIcon = packageManager.getApplicationIcon(App2SdTabOnSdcardAppActivity.packageNames[i]);
			} catch (PackageManager.NameNotFoundException nnfe) {
				App2SdTabOnSdcardAppActivity.appIcon = packageManager.getDefaultActivityIcon();
			}
			item.setAppIcon(App2SdTabOnSdcardAppActivity.appIcon);
			App2SdTabOnSdcardAppActivity.appList.add(item);
		}

		// The grid and counters are rebuilt on the handler's thread.
		App2SdTabOnSdcardAppActivity.updateHandler.sendMessage(new Message());

		// Only a reload request closes the loading dialog, and only after the update message is
		// queued.
		if(App2SdTabOnSdcardAppActivity.reloading) {
			App2SdTabOnSdcardAppActivity.loadingDialog.dismiss();
			App2SdTabOnSdcardAppActivity.reloading = false;
		}
	}

}
