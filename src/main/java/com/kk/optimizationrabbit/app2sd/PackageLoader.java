/*
 * Scans for apps that can be moved off internal storage and hands the result to the dialog. It
 * queries all launcher activities and sorts them by display label. A package is kept if its info
 * could be fetched, it is not already on external storage and the location checker calls it
 * movable. Kept names go into movablePackages, using dialog.count as the running index, and are
 * then copied into packageNames. A message to the dialog's update handler then signals that
 * loading can start.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Message;

import java.util.Collections;

class PackageLoader implements Runnable {

	final MultiSelectDialog dialog;

	PackageLoader(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		dialog.packageManager = dialog.context.getPackageManager();

		dialog.resolveInfos = dialog.packageManager.queryIntentActivities(intent, 0);

		// sort according to name
		Collections.sort(dialog.resolveInfos, new ResolveInfo.DisplayNameComparator(
				dialog.packageManager));
		// Sized to the number of launcher activities, which is the most that can be kept.
		dialog.movablePackages = new String[dialog.resolveInfos.size()];
		for (ResolveInfo rInfo : dialog.resolveInfos) {
			ApplicationInfo info = null;
			
			try {
				info = dialog.packageManager.getApplicationInfo(
						rInfo.activityInfo.packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// shouldn't happen
				continue;
			}
			try {
				dialog.packageInfo = dialog.packageManager.getPackageInfo(
						info.packageName, PackageManager.GET_UNINSTALLED_PACKAGES
						| PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
				// shouldn't happen
			}
			// True only while no package info has been fetched yet.
			boolean noPackageInfo = dialog.packageInfo == null;
			// keep only apps on internal storage that can be moved
			if (!noPackageInfo && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0
					&& dialog.locationChecker.isMovable(info, dialog.packageManager)) {
				// count must be 0 when run starts, since it is the write index; three kept apps
				// fill indices 0 to 2 and leave count at 3.
				dialog.movablePackages[dialog.count] = rInfo.activityInfo.packageName
						.toString();
				dialog.count++;
			}
		}
		// One slot larger than count: with count 3 the array has length 4 and index 3 stays null.
		dialog.packageNames = new String[dialog.count + 1];
		for (int i = 0; i < dialog.count; i++) {
			dialog.packageNames[i] = dialog.movablePackages[i];
		}
		// Now we're done loading
		dialog.updateHandler.sendMessage(new Message());
	}
}
