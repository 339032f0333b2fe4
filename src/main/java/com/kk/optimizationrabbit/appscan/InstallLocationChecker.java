/*
 * Decides whether an app may live on external storage. isMovable reads installLocation from
 * ApplicationInfo by reflection. If that fails, it loads the PackageInfo and reads the same field
 * there, and returns false if either of those steps fails. The last result is kept in fields that
 * each call overwrites.
 */
package com.kk.optimizationrabbit.appscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @ClassName: InstallLocationChecker
 * @Description:
 * 它用来查询如果应用可以被安装到sd卡的APP，用反射来读取android:
 * installLocation android清单的属性。 如果不支持的apk安装列在Android清单文件中存在它的反射方法
 * 也许会抛出异常。如果installLocation是支持的，返回值会执行安装位置。 如果installLocation没有在manifest
 * 文件中定义，那么将执行默认值。
 */
public class InstallLocationChecker {

	private PackageInfo packageInfo;
	private int installLocation;
	private boolean hasInstallLocation;

	/**
	 * The context is not kept; installLocation starts as unspecified.
	 */
	public InstallLocationChecker(Context context) {
		hasInstallLocation=false;
		installLocation=PackageInfo.INSTALL_LOCATION_UNSPECIFIED;
	}

	@SuppressLint("UseValueOf")
	public boolean isMovable(ApplicationInfo appInfo,PackageManager pm){
		boolean movable = false;  
		//获取ApplicaiontInfo类的反射类，根据反射方法获取的应用安装位置
		 try{  
			installLocation=ApplicationInfo.class.getField("installLocation").getInt(appInfo);
			hasInstallLocation=true;
		 }catch(Exception e){
			hasInstallLocation=false; 
		 }
		 if(!hasInstallLocation){
			 try {
				packageInfo=pm.getPackageInfo(appInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES|PackageManager.GET_DISABLED_COMPONENTS|PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) { 
				return movable;
			}
			 
			 try{
				installLocation=PackageInfo.class.getField("installLocation").getInt(packageInfo);
			 }catch(Exception e){
				 return movable;
			 }
			 
		 }
		//判断是否可以安装到sdcard(0x20000000为forward lock标志)
		movable = ((appInfo.flags& ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
                || ((appInfo.flags&0x20000000) == 0
                && (appInfo.flags&ApplicationInfo.FLAG_SYSTEM) == 0
                && (installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL
                || installLocation == PackageInfo.INSTALL_LOCATION_AUTO));
		// True if the app is already on external storage, or if it is neither forward-locked nor a
		// system app and asks for preferExternal or auto. For example, a user app with auto gives
		// true, and a system app on internal storage gives false.
		return movable;
	}
	

}
