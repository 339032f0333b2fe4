/*
 * Walks each launcher activity and fills the scanner's per-app fields. For each package not yet
 * stored, it inserts a row and starts an asynchronous size query for it. Source is onSdCard for
 * apps flagged as on external storage, onDevice for movable internal apps, and DeviceOnly
 * otherwise. The progress dialog is dismissed when the loop ends, which can be before the size
 * callbacks arrive.
 */
package com.kk.optimizationrabbit.appscan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.Calendar;

/**
 * @ClassName: ScanTask
 */
class ScanTask implements Runnable{
	final AppScanner scanner;

	ScanTask(AppScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		int insertCount=0;
		// One entry per launcher activity, so a package with two of them appears twice; the
		// database check below keeps it to one row.
		scanner.apps=scanner.packageManager.queryIntentActivities(scanner.launchIntent, 0);
	
		//获取所有包信息
		for(ResolveInfo resolveInfo:scanner.apps){
			ApplicationInfo appInfo;
			try{
				appInfo=scanner.packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
			}catch(PackageManager.NameNotFoundException e){
				continue;
			}
			// An app that is no longer installed is skipped, so the version fields never belong to
			// an earlier package.
			try{
				scanner.packageInfo=scanner.packageManager.getPackageInfo(appInfo.packageName, 
						PackageManager.GET_UNINSTALLED_PACKAGES|PackageManager.GET_DISABLED_COMPONENTS|PackageManager.GET_SIGNATURES);
			}catch(PackageManager.NameNotFoundException e){
				continue;
			}
			// Ends true only for apps that must stay on internal storage, and then overrides
			// source with DeviceOnly.
			boolean isSystem=true;
			if(scanner.packageInfo==null){
				isSystem=true;
				scanner.appLabel=appInfo.loadLabel(scanner.packageManager).toString();
				scanner.packageName=appInfo.packageName;
				scanner.versionCode=String.valueOf(scanner.packageInfo.versionCode);
				scanner.source="DeviceOnly";
			}else if((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)!=0){
				isSystem=false;
				scanner.appLabel=appInfo.loadLabel(scanner.packageManager).toString();
				scanner.packageName=appInfo.packageName;
				scanner.versionName=scanner.packageInfo.versionName;
				scanner.versionCode=String.valueOf(scanner.packageInfo.versionCode);
				scanner.source="onSdCard";
			}else{//check on device
				isSystem=false;
				scanner.appLabel=appInfo.loadLabel(scanner.packageManager).toString();
				scanner.packageName=appInfo.packageName;
				scanner.versionName=scanner.packageInfo.versionName;
				scanner.versionCode=String.valueOf(scanner.packageInfo.versionCode);
				scanner.source="onDevice";
				//实现checker检查应用安装位置的类
				if(scanner.checker.isMovable(appInfo, scanner.packageManager)){
					isSystem=false;
				}else{
					isSystem=true;
				}
			}
			if(isSystem){
				scanner.source="DeviceOnly";
			}
				// Uses the APK file's modification time; lastModified gives 0 if the file cannot
				// be read, which yields a date near 1970-1-1.
				long installTime=new File(appInfo.publicSourceDir).lastModified();
				Calendar cal=Calendar.getInstance();
				cal.setTimeInMillis(installTime);
				int year=cal.get(Calendar.YEAR);
				// Calendar months are 0-based. Parts are not zero-padded, so month 3 day 5 prints
				// as year-3-5.
				int month=cal.get(Calendar.MONTH)+1;
				int date=cal.get(Calendar.DAY_OF_MONTH);
				scanner.installDate=year + "-" + month + "-" + date;
				//如果数据库中不存在该包名(每执行一次添加一次即为不重复)
				if(scanner.database.findPackageNames(scanner.packageName).length==0){
					//实现database中insertApp将获取得到的应用的信息插入数据库中
					scanner.database.insertApp(scanner.packageName, scanner.appLabel, scanner.versionName, 
							scanner.versionCode, scanner.installDate, scanner.source);
					//读取应用，根据source决定调用sdcard还是device的
					// The size query is asynchronous; its observer updates the row inserted just
					// above.
					scanner.sizeReader.queryPackageSize(insertCount, appInfo.packageName, scanner.packageManager, scanner.source, "NewInsert");
					// Counts only new rows and is passed on as the observer's index.
					insertCount++;
				}
		}
		scanner.progressDialog.dismiss();
	}
}
