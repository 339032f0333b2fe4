/*
 * Receives the size answer requested by PackageSizeReader and stores the summed cache, code and
 * data bytes through the reader's database. Mode NewInsert sets both size columns, putting the
 * total in one and 0 in the other. Any other mode updates only the column that source selects.
 */
package com.kk.optimizationrabbit.appscan;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * @ClassName: PackageSizeObserver
 */
class PackageSizeObserver extends IPackageStatsObserver.Stub{
	final PackageSizeReader reader;
	int index=0;
	String source;
	String mode;

	PackageSizeObserver(PackageSizeReader reader,int index,String source,String mode){
		this.reader=reader;
		this.index=index;
		this.source=source;
		this.mode=mode;
	}
	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		String cachesize=String.valueOf(stats.cacheSize);
		String codesize=String.valueOf(stats.codeSize);
		String datasize=String.valueOf(stats.dataSize);
		// For example, 4096 cache + 2000000 code + 8192 data gives 2012288.
		int totalSize=Integer.valueOf(cachesize)+Integer.valueOf(codesize)+Integer.valueOf(datasize);
		//判断是否为首次插入,更新记录:读取应用的source，根据source将大小更新到数据库中
		if(mode.equals("NewInsert")){
			//判断是否安装在sdcard
			if(source.equals("onSdCard")){
				//更新数据库
				reader.database.updateSizes(stats.packageName, 0,totalSize);
			}else{
				// Any source other than onSdCard, DeviceOnly included, counts as device storage.
				reader.database.updateSizes(stats.packageName, totalSize, 0);
			}
		}else{
			if(source.equals("onSdCard")){
				reader.database.updateInt(stats.packageName, "appSize_sdcard", totalSize);
			}else{
				reader.database.updateInt(stats.packageName, "appSize_device", totalSize);
			}
		}
	}
}
