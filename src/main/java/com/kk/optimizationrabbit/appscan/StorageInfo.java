/*
 * Reports free and total space of external storage and of the internal data partition from StatFs
 * block counts. The string getters scale bytes in steps of 1024 to GB, MB or KB and append the
 * unit after two decimals. The Units getters return whole MB of the data partition, and the Code
 * getters return external MB times 100. When external storage is not mounted, the byte count stays
 * -1, and each getter turns that into its own fallback.
 */
package com.kk.optimizationrabbit.appscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Type:获取系统存储空间信息各种计算转换方法
 * 返回内部存储到应用  单位：KB，MB，GB
 * @ClassName: StorageInfo
 */
public class StorageInfo {

	@SuppressWarnings("null")
	public StorageInfo(Context context) {
		
	}
	
	//外部存储是否可用
	@SuppressLint("SdCardPath")
	public boolean isExternalMounted(){
		//判断是否挂载sd卡
	   	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	//获取SD卡外部存储路径
	public File getExternalDirectory(){
		// Stays null when storage is not mounted.
		File sdcardDir=null;
		boolean sdcardexist=isExternalMounted();//是外部存储是否可用
		if(sdcardexist){
			//判断sd卡是否存在
			sdcardDir=Environment.getExternalStorageDirectory();
		}
		return sdcardDir;
	}
	
	//取得外部存储可用space
	public String getExternalFreeSpace(){
		// Kept at -1 if unmounted; no branch below matches, so the result is -1.00 with no unit.
		float availableSpace=-1.0f;
		String format="";
		//外部存储是否可用
		if(isExternalMounted()){
			File externalDir=getExternalDirectory();//获取sd卡外部存储路径
			if(externalDir!=null){
				StatFs sf=new StatFs(externalDir.getPath());//获取磁盘相关信息
				//外部存储块的大小
				float blockSize=sf.getBlockSize();
				//外部存储可用数据块
				float availableBlocks=sf.getAvailableBlocks();
				//外部存储可用空间
				availableSpace=blockSize*availableBlocks;
			}
		}
		// The largest unit that gives a value of at least 1 wins: 3221225472 bytes gives 3.00GB
		// and 5242880 gives 5.00MB. Under 1024 bytes no unit is added, so 500 gives 500.00.
		if(availableSpace/1024f/1024f/1024f>=1){
			availableSpace=availableSpace/1024f/1024f/1024f;
			format="GB";
		}else if(availableSpace/1024f/1024f>=1){
			availableSpace=availableSpace/1024f/1024f;
			format="MB";
		}else if(availableSpace/1024f>=1){
			availableSpace=availableSpace/1024f;
			format="KB";
		}
		BigDecimal temp=new BigDecimal(availableSpace);
		temp.setScale(1,RoundingMode.HALF_UP);
		// BigDecimal takes the float's exact binary value, then rounds half up to two places.
		return temp.setScale(2, RoundingMode.HALF_UP) + format;
	}
	
	//获得外部存储总space
	public String getExternalTotalSpace(){
		// Same flow as getExternalFreeSpace, but with the total block count.
		float totalSpace=-1.0f;
		String format="";
		if(isExternalMounted()){
			File externalDir=getExternalDirectory();
			if(externalDir!=null){
				StatFs sf=new StatFs(externalDir.getPath());
				float blockSize=sf.getBlockSize();
				float totalBlocks=sf.getBlockCount();
				totalSpace=blockSize*totalBlocks;
			}
		}
		if(totalSpace/1024f/1024f/1024f>=1){
			totalSpace=totalSpace/1024f/1024f/1024f;
			format="GB";
		}else if(totalSpace/1024f/1024f>=1){
			totalSpace=totalSpace/1024f/1024f;
			format="MB";
		}else if(totalSpace/1024f>=1){
			totalSpace=totalSpace/1024f;
			format="KB";
		}
		BigDecimal temp=new BigDecimal(totalSpace);
		temp.setScale(1,RoundingMode.HALF_UP);
		return temp.setScale(2,RoundingMode.HALF_UP) + format;
	}
	
	//获得内部存储可用空间Sapce
	public String getDataFreeSpace(){
		// Measures the internal data partition; -1 is kept only if the directory is null.
		float availableSpace=-1.0f;
		String format="";
		File root=Environment.getDataDirectory();
		if(root!=null){
			StatFs sf=new StatFs(root.getPath());
			float blockSize=sf.getBlockSize();
			float availableBlocks=sf.getAvailableBlocks();
			availableSpace=blockSize*availableBlocks;
		}
		if(availableSpace/1024f/1024f/1024f>=1){
			availableSpace=availableSpace/1024f/1024f/1024f;
			format="GB";
		}else if(availableSpace/1024f/1024f>=1){
			availableSpace=availableSpace/1024f/1024f;
			format="MB";
		}else if(availableSpace/1024f>=1){
			availableSpace=availableSpace/1024f;
			format="KB";
		}
		BigDecimal temp=new BigDecimal(availableSpace);
		temp.setScale(1,RoundingMode.HALF_UP);
		return temp.setScale(2,RoundingMode.HALF_UP) + format;
		
	}
	
	//获得内部存储总space
	public String getDataTotalSpace(){
		// Same scaling as getDataFreeSpace, using the total block count.
		float totalSpace=-1.0f;
		String format="";
		File root=Environment.getDataDirectory();
		if(root!=null){
			StatFs sf=new StatFs(root.getPath());
			float blockSize=sf.getBlockSize();
			float totalBlocks=sf.getBlockCount();
			totalSpace=blockSize*totalBlocks;
		}
		
		if(totalSpace/1024f/1024f/1024f>=1){
			totalSpace=totalSpace/1024f/1024f/1024f;
			format="GB";
		}else if(totalSpace/1024f/1024f>=1){
			totalSpace=totalSpace/1024f/1024f;
			format="MB";
		}else if(totalSpace/1024f>=1){
			totalSpace=totalSpace/1024f;
			format="KB";
		}
		BigDecimal temp=new BigDecimal(totalSpace);
		temp.setScale(1,RoundingMode.HALF_UP);
		return temp.setScale(2,RoundingMode.HALF_UP) + format;
	}
	
	//获取内部存储可用空间units
	public int getDataFreeSpaceUnits(){
		// Integer division floors, so 4096-byte blocks times 262144 give 1024, and -1 gives 0.
		long availableSpace=-1;
		File root=Environment.getDataDirectory();
		if(root!=null){
			StatFs sf=new StatFs(root.getPath());
			long blockSize=sf.getBlockSize();
			long availableBlocks=sf.getAvailableBlocks();
			// long product, in MB like getDataTotalSpaceUnits, so a bar can use both.
			availableSpace=blockSize*availableBlocks;
		}
		// Casts after dividing, so the int holds MB rather than bytes.
		return (int)(availableSpace/1024/1024);
	}
	
	//获取内部存储总space units
	public int getDataTotalSpaceUnits(){
		// Pairs with getDataFreeSpaceUnits and uses the same floor division to whole MB.
		long totalSpace=-1;
		File root=Environment.getDataDirectory();
		if(root!=null){
			StatFs sf=new StatFs(root.getPath());
			long blockSize=sf.getBlockSize();
			long totalBlocks=sf.getBlockCount();
			totalSpace=blockSize*totalBlocks;
		}
		return (int)(totalSpace/1024/1024);
	}
	
	//获取外部存储可用空间code
	public int getExternalFreeSpaceCode(){
		// If unmounted, -1 bytes becomes about -0.00000095 MB, which rounds to 0.00 and returns 0.
		float code=-1.0f;
		if(isExternalMounted()){
			File externalDir=getExternalDirectory();
			if(externalDir!=null){
				StatFs sf=new StatFs(externalDir.getPath());
				float blockSize=sf.getBlockSize();
				float availableBlocks=sf.getAvailableBlocks();
				code=blockSize*availableBlocks;
			}
		}
		// in MB for both Code getters, so free and total share one unit
		code=code/1024f/1024f;
		BigDecimal temp=new BigDecimal(code);
		temp.setScale(1,RoundingMode.HALF_UP);
		// Removing the point yields hundredths of a MB: 1234.567 MB rounds to 1234.57 and returns
		// 123457.
		return Integer.valueOf(String.valueOf(temp.setScale(2, RoundingMode.HALF_UP)).replace(".", ""));
	}
	
	
	//获取外部存储总space code
	public int getExternalTotalSpaceCode(){
		// Same as getExternalFreeSpaceCode but with the total block count; unmounted storage also
		// returns 0.
		float code=-1.0f;
		if(isExternalMounted()){
			File externalDir=getExternalDirectory();
			if(externalDir!=null){
				StatFs sf=new StatFs(externalDir.getPath());
				float blockSize=sf.getBlockSize();
				float totalBlocks=sf.getBlockCount();
				code=blockSize*totalBlocks;
			}
		}
		// in MB for both Code getters, so free and total share one unit
		code=code/1024f/1024f;
		BigDecimal temp=new BigDecimal(code);
		temp.setScale(1,RoundingMode.HALF_UP);
		return Integer.valueOf(String.valueOf(temp.setScale(2,RoundingMode.HALF_UP)).replace(".", ""));
		
	}
	
}
