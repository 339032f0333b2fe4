/*
 * Syncs the app database with the launchable apps that the package manager reports, then calls
 * reloadAppList. For each launcher activity it looks up the application and package info, skips
 * any the manager no longer knows, and classes the app as onSdCard, onDevice or DeviceOnly. Apps
 * missing from the database are inserted with their file date. Known apps are updated when their
 * version code or label changed. New apps, and known apps with a version name, get a size query
 * through sizeReader.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.Calendar;
import java.util.List;

class AppScanTask implements Runnable {
	final RemoveAppMainActivity activity;
	AppScanTask(RemoveAppMainActivity removeAppMainActivity) {
		this.activity = removeAppMainActivity;
	}
	@Override
    public void run()
	{
		// The list has one entry per launcher activity, so a package with two launcher activities
		// is handled twice.
		List<ResolveInfo> appList = activity.packageManager.queryIntentActivities(activity.launcherIntent, 0);
		int i = 0;
		// インストールアプリ数のカウント
		PackageInfo packageInfo = null;
		// packageInfo is declared outside the loop; an app whose lookup fails is skipped, so it
		// never keeps the previous app's value.
		for(ResolveInfo ri:appList)
		{
			ApplicationInfo applicationInfo = null;

			try {
				applicationInfo = activity.packageManager.getApplicationInfo(ri.activityInfo.packageName, 0);
			} catch(PackageManager.NameNotFoundException e) { continue; }

			try
			{
				packageInfo = activity.packageManager.getPackageInfo(applicationInfo.packageName,
						PackageManager.GET_SIGNATURES
						| PackageManager.GET_DISABLED_COMPONENTS
						| PackageManager.GET_UNINSTALLED_PACKAGES
						);
			}
			catch(PackageManager.NameNotFoundException e)
			{
				continue;
			}

			String appName = "";
			String appPackage = "";
			String appVersion = "";
			String appCode = "";
			String appPathModifiedDate = "";
			String appType = "";
			boolean isDeviceOnly = false;

				//  0x40000 SDカードまたはアドオンストレージにインストール
			if(packageInfo == null)	// OS内蔵
			{
				appName = applicationInfo.loadLabel(activity.packageManager).toString();
				appPackage = applicationInfo.packageName;
				appVersion = packageInfo.versionName;
				appCode = String.valueOf(packageInfo.versionCode);
				appType = "DeviceOnly";
				isDeviceOnly = true;
			}
			else if((applicationInfo.flags&ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)	// アプリが SDCARD にある場合。
			{
				appName = applicationInfo.loadLabel(activity.packageManager).toString();
				appPackage = applicationInfo.packageName;
				appVersion = packageInfo.versionName;
				appCode = String.valueOf(packageInfo.versionCode);
				appType = "onSdCard";
				isDeviceOnly = false;
			}
			else
			{
				appName = applicationInfo.loadLabel(activity.packageManager).toString();
				appPackage = applicationInfo.packageName;
				appVersion = packageInfo.versionName;
				appCode = String.valueOf(packageInfo.versionCode);
				appType = "onDevice";
				// An internal app counts as DeviceOnly when the checker reports that it cannot be
				// moved.
				isDeviceOnly = !activity.appInstallChecker.isMovable(applicationInfo, activity.packageManager);
			}
			// isDeviceOnly forces the type to "DeviceOnly".
			if(isDeviceOnly)
			{
				appType = "DeviceOnly";
			}

			// DBに存在しない場合は新規登録
			if(activity.appDatabase.findPackageNames(appPackage).length == 0)
			{
				// The stored date comes from the APK file's last-modified time. Calendar.MONTH is
				// zero-based, hence month++: month index 2 becomes 3. No zero padding is added.
				File pathFile = new File(applicationInfo.publicSourceDir);

				long dateValue = pathFile.lastModified();

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dateValue);

				int year;
				int month;
				int day;
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				month++;
				day = calendar.get(Calendar.DATE);

				appPathModifiedDate = year+"-"+month+"-"+day;

				activity.appDatabase.insertApp(appPackage, appName, appVersion, appCode, appPathModifiedDate, appType);
				// i is incremented only for apps that passed both lookups, so it is the app's
				// position in this scan, not in appList.
				activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "NewInsert");
			}
			// DBに存在する場合は更新
			else
			{
				// バージョン名が取得できた場合
				if(appVersion != null)
				{
					String[] appCodeList = activity.appDatabase.findValuesByPackage(appPackage,"appVersionCode");
					String[] appNameList = activity.appDatabase.findValuesByPackage(appPackage,"appName");
					File pathFile = new File(applicationInfo.publicSourceDir);

					long dateValue = pathFile.lastModified();

					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(dateValue);

					int year;
					int month;
					int day;
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH);
					month++;
					day = calendar.get(Calendar.DATE);

					appPathModifiedDate = year+"-"+month+"-"+day;

					// Only the first stored value is compared. A changed version code rewrites the
					// row and queries the size with the NewInsert tag, just as for a new app.
					if(!appCode.equals(appCodeList[0]))
					{
						activity.appDatabase.updateApp(appPackage, appName, appVersion, appCode, appPathModifiedDate, appType);
						activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "NewInsert");
					}
					// バージョンが同じでも、DBに保持されたアプリ名と異なれば更新する。
					else
					{
						// With the same version, a different label still rewrites the row; both
						// label cases end with an Update size query for either location.
						if(!appName.equals(appNameList[0]))
						{
							activity.appDatabase.updateApp(appPackage, appName, appVersion, appCode, appPathModifiedDate, appType);
							if(appType.equals("onSdCard"))
							{
								activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "Update");
							}
							else
							{
								activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "Update");
							}
						}
						else
						{
							if(appType.equals("onSdCard"))
							{
								activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "Update");
							}
							else
							{
								activity.sizeReader.queryPackageSize(i, appPackage, activity.packageManager, appType, "Update");
							}
						}
					}
				}
			}
			i++;
		}
		// reloadAppList runs on this scan thread, so its one-second sleep and the start of the
		// load thread both happen off the UI thread.
		activity.reloadAppList();
	}

}
