/*
 * Asks PackageManager for an app's storage sizes through getPackageSizeInfo, which is found by
 * reflection once when the class loads. The answer arrives later in a PackageSizeObserver, which
 * writes it through this reader's database.
 */
package com.kk.optimizationrabbit.appscan;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;

import com.kk.optimizationrabbit.database.AppInfoDao;

import java.lang.reflect.Method;

/**
 * @ClassName: PackageSizeReader
 */
public class PackageSizeReader {
	
	AppInfoDao database;
	private Context context;
	
	
	public PackageSizeReader(Context context) {
		this.context=context;
		database=new AppInfoDao(this.context);
	}

	/**
	 * Stays null if the lookup fails, and queryPackageSize then does nothing.
	 */
	static private Method sizeMethod;
	//PackagesizeInfo 是perminssion system权限需要根据反射来读取
	static{
		try{
			sizeMethod=PackageManager.class.
					getMethod("getPackageSizeInfo", String.class,IPackageStatsObserver.class);
		}catch(Exception e){}
	}
	
	/**
	 * queryPackageSize()
	* Description 根据包名来得到具体的应用程序的大小数据，获取的大小存入数据库
	* @param index
	* @param packageName
	* @param pm
	* @param source
	* @param mode
	**/
	public void queryPackageSize(int index,String packageName,PackageManager pm,String source,String mode){
		if(sizeMethod!=null){
			try{
				// Returns before the sizes are known; errors from the call are ignored.
				sizeMethod.invoke(pm, packageName,new PackageSizeObserver(this,index, source, mode));
			}catch(Exception e){}
		}
	}
}
