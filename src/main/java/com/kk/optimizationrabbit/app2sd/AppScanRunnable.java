/*
 * Scans every launchable activity on a background thread, classifies each owning app as on SD
 * card, on device or device-only, and brings the shared app store up to date before requesting
 * each app's size. It reads the package manager and launch intent from the activity it is given,
 * and it writes through the static appDataStore and sizeReader of App2SdTabOnDeviceAppActivity.
 * After the loop, an empty message goes to the activity's loadHandler, so the handler hears of the
 * scan only after every store write and size request has been issued.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Message;

import java.io.File;
import java.util.Calendar;
import java.util.List;

class AppScanRunnable implements Runnable {
	
	final App2SdTabOnDeviceAppActivity activity;
	
	AppScanRunnable(App2SdTabOnDeviceAppActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		//Query all activities matching the launch intent
		List<ResolveInfo> packages = activity.pckManager.queryIntentActivities(activity.launchIntent, 0);
		
		// Declared outside the loop; an app whose lookup fails is skipped, so it never keeps the
		// previous app's package info.
		PackageInfo packageInfo = null;  
					
		//Index of the current entry, passed to the recorder
		int count = 0;
		   			
		//Loop through the resolved activities
		for(ResolveInfo resolveInfo : packages) {
			
		    ApplicationInfo appInfo = null;
		    
			
			try {  
				// An app that is no longer installed is skipped.
				appInfo  = activity.pckManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);  
			} catch (PackageManager.NameNotFoundException nnfe) { continue; }  
		    
			// The second lookup also asks for signatures and admits uninstalled packages and
			// disabled components; on failure it too skips the app.
			try {
				packageInfo = activity.pckManager.getPackageInfo(appInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException nnfe) { continue; } 
		
			String appLabel = "";
			String appPackage = "";
			String appVersionName = "";
			String appInstallDate = "";
			String appVersionCode = "";
			String appType = "";
			boolean appDeviceOnly;
		
			if(packageInfo == null) {
	    		appDeviceOnly = true;
	    		appLabel = appInfo.loadLabel(activity.pckManager).toString();
	    		appPackage = appInfo.packageName;
	    		appVersionName = packageInfo.versionName;
	    		appVersionCode = String.valueOf(packageInfo.versionCode);
	    		appType = "DeviceOnly";

	    	} else if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
	    		appDeviceOnly = false;
	    		appLabel = appInfo.loadLabel(activity.pckManager).toString();
	    		appPackage = appInfo.packageName;
	    		appVersionName = packageInfo.versionName;
	    		appVersionCode = String.valueOf(packageInfo.versionCode);
	    		appType = "onSdCard";
	    	} else {
	    		appLabel = appInfo.loadLabel(activity.pckManager).toString();
	    		appPackage = appInfo.packageName;
	    		appVersionName = packageInfo.versionName;
	    		appVersionCode = String.valueOf(packageInfo.versionCode);
	    		appType = "onDevice";
	    		// Apps on internal storage are device-only unless locationChecker reports them
	    		// movable; the external-storage test comes first, so a card app never reaches this
	    		// check.
	    		if(App2SdTabOnDeviceAppActivity.locationChecker.isMovable(appInfo, activity.pckManager)) {
	    			appDeviceOnly = false;
	    		} else {
	    			appDeviceOnly = true;
	    		}
	    	}
			
			// An app judged device-only is stored as DeviceOnly, whatever type the branch above
			// gave it.
			if(appDeviceOnly) {
				appType = "DeviceOnly";
			}

			
			// With no stored row for the package, the app is inserted and its size requested as
			// NewInsert.
			if(App2SdTabOnDeviceAppActivity.appDataStore.findPackageNames(appPackage).length == 0) {
				// The install date is the last-modified time of the APK at publicSourceDir, as
				// year-month-day with a one-based month and no zero padding, so month 3 and day 5
				// end in -3-5.
				long date = new File(appInfo.publicSourceDir).lastModified();
				Calendar fileDate = Calendar.getInstance();
				fileDate.setTimeInMillis(date);
				int year = fileDate.get(Calendar.YEAR);
				int month = fileDate.get(Calendar.MONTH) + 1;
				int day = fileDate.get(Calendar.DAY_OF_MONTH);
				appInstallDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
				App2SdTabOnDeviceAppActivity.appDataStore.insertApp(appPackage, appLabel, appVersionName, appVersionCode, appInstallDate, appType);
				// The current scan index goes with each size request.
				App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "NewInsert");
			} else {
				// A known app whose version name is null is neither updated nor sized again.
				if(appVersionName != null) {
					String[] storedVersionCodes = App2SdTabOnDeviceAppActivity.appDataStore.findValuesByPackage(appPackage, "appVersionCode");
					String[] storedNames = App2SdTabOnDeviceAppActivity.appDataStore.findValuesByPackage(appPackage, "appName");
					long date = new File(appInfo.publicSourceDir).lastModified();
					Calendar fileDate = Calendar.getInstance();
					fileDate.setTimeInMillis(date);
					int year = fileDate.get(Calendar.YEAR);
					int month = fileDate.get(Calendar.MONTH) + 1;
					int day = fileDate.get(Calendar.DAY_OF_MONTH);
					appInstallDate = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
					
					// Only the first stored version code and name are compared. A changed code
					// rewrites the row and requests the size as NewInsert, and a changed label
					// rewrites it and requests Update. When both match, the row, including its
					// stored type, is left as is and only an Update size request is made.
					if(!appVersionCode.equals(storedVersionCodes[0])) {
						App2SdTabOnDeviceAppActivity.appDataStore.updateApp(appPackage, appLabel, appVersionName, appVersionCode, appInstallDate, appType);
						App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "NewInsert");
					} else if(!appLabel.equals(storedNames[0])) {
						App2SdTabOnDeviceAppActivity.appDataStore.updateApp(appPackage, appLabel, appVersionName, appVersionCode, appInstallDate, appType);
						if(appType.equals("onSdCard")) {
							App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "Update");
						} else {
							App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "Update");
						}
					} else {
						if(appType.equals("onSdCard")) {
							App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "Update");
						} else {
							App2SdTabOnDeviceAppActivity.sizeReader.queryPackageSize(count, appPackage, activity.pckManager, appType, "Update");
						}
					}
				}
			}

			    				
			// Every app not skipped above advances the index, including ones that write nothing.
			count++;
		}

		activity.loadHandler.sendMessage(new Message());
	}
	
}
