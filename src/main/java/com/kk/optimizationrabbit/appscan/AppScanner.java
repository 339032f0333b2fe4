/*
 * Fills the app database with launchable apps on a background thread while a spinner dialog that
 * cannot be cancelled blocks the screen. start builds the helpers, the launcher intent and the
 * PackageManager, then shows the dialog, and only after that starts ScanTask. ScanTask reads those
 * package-level fields, rewrites the per-app string fields for each app, and dismisses the dialog
 * when its loop ends.
 */
package com.kk.optimizationrabbit.appscan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.AppInfoDao;

import java.util.List;

/**
 * @ClassName: AppScanner
 */
public class AppScanner {
	/**
	 * Set in start to ACTION_MAIN with CATEGORY_LAUNCHER, so the scan sees only apps that have a
	 * launcher entry.
	 */
	Intent launchIntent;
	List<ResolveInfo> apps;
	PackageInfo packageInfo;
	PackageManager packageManager;
	
	/**
	 * Scratch values that ScanTask overwrites for each app before inserting its row.
	 */
	String appLabel = "";
	String packageName = "";
	String source = "";
	String versionName = "";
	String versionCode = "";
	String installDate = "";
	
	ProgressDialog progressDialog;
	private Context context;
	PackageSizeReader sizeReader;
	InstallLocationChecker checker;
	
	AppInfoDao database;
	
	/**
	 * Created at field initialization with this instance, so it reads the fields that start fills
	 * in; start must assign them before the thread starts.
	 */
	private Runnable scanTask=new ScanTask(this);
	
	/**
	* @Description: 初始化存储数据的类AppInfoDao，检查安装位置的类InstallLocationChecker
	* ，读取应用大小的类PackageSizeReader，全局变量context,启动PackageManager注册等待
	* @return void    返回类型
	 */
	public void start(Context context){
		this.context=context;
		
		database=new AppInfoDao(this.context);
		checker=new InstallLocationChecker(this.context);
		sizeReader=new PackageSizeReader(this.context);
		
		launchIntent=new Intent();
		launchIntent.setAction(android.content.Intent.ACTION_MAIN);
		launchIntent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
		packageManager=this.context.getPackageManager();
		
		progressDialog=new ProgressDialog(this.context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(this.context.getString(R.string.app_first_data_insert));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(scanTask).start();
	}
}
