/*
 * Reports the free and total size of the device's data partition from StatFs block counts, either
 * as a two-decimal text label with an MB or KB unit or as a whole number of megabytes. Each method
 * queries StatFs again on every call and keeps no state between calls. The constructor ignores its
 * Context.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class StorageInfo {
        
        //初期化
        public StorageInfo(Context context){

        }
        
        
        
        /**
         * Multiplies available blocks by block size as floats, then converts to the largest unit
         * (MB or KB) the byte count reaches; below 1 KB it leaves plain bytes with no unit. For
         * example, 4096-byte blocks times 393,216 free blocks is 1,610,612,736 bytes, which
         * divided twice by 1024 gives 1536 and the label "1536.00MB".
         */
        public String getAvailableStorageLabel(){
 
                // Stays -1 when there is no data directory, which matches neither unit branch and
                // yields the label "-1.00".
                float size = -1;
                String  unit = "";
                
                 File dataDir = Environment.getDataDirectory();
                 if(dataDir != null){
                      StatFs statfs    = new StatFs(dataDir.getPath());
                      float blocSize   = statfs.getBlockSize();
                      float availaBlock = statfs.getAvailableBlocks();
                      size    = availaBlock * blocSize;

                 }


                 if(size/1024/1024/1024 >= 1){
                    float gigaBytes = size/1024/1024/1024;

                 }if(size/1024/1024 >= 1){
                    size = size/1024/1024;
                    
                    unit =new String("MB");


                 }else if(size/1024 >= 1){
                                       
                    size = size/1024;
                                     
                    unit =new String("KB");                 
                 }
                 
                 BigDecimal sizeValue = new BigDecimal(size);
                 sizeValue.setScale(1, RoundingMode.HALF_UP); //小数点第2位四舎五入（有効数字1桁）
                 // The float widens to double for BigDecimal, so its exact binary value is rounded
                 // half-up to two decimals here; 1.5 MB becomes "1.50MB".
                 return String.valueOf(sizeValue.setScale(2, RoundingMode.HALF_UP)) + unit;

        }
        
        
        /**
         * Same unit selection and formatting as getAvailableStorageLabel, but using the
         * partition's total block count instead of the free one.
         */
        public String getTotalStorageLabel(){
            
            float size = -1;
            String  unit = "";
            
             File dataDir = Environment.getDataDirectory();
             if(dataDir != null){
                  StatFs statfs    = new StatFs(dataDir.getPath());
                  float blocSize   = statfs.getBlockSize();
                  float totalBlock = statfs.getBlockCount();
                  size    = totalBlock * blocSize;

             }


             if(size/1024/1024/1024 >= 1){
                float gigaBytes = size/1024/1024/1024;

             }if(size/1024/1024 >= 1){
                size = size/1024/1024;
                
                unit =new String("MB");


             }else if(size/1024 >= 1){
                                   
                size = size/1024;
                                 
                unit =new String("KB");                 
             }
             
             BigDecimal sizeValue = new BigDecimal(size);
             sizeValue.setScale(1, RoundingMode.HALF_UP); //小数点第2位四舎五入（有効数字1桁）
             return String.valueOf(sizeValue.setScale(2, RoundingMode.HALF_UP)) + unit;
            
           
        }
        
        
        /**
         * Returns a bare number of MB, with no unit text.
         */
        public int getAvailableStorageValue(){
            
            // Stays -1 without a data directory; -1/1024/1024 truncates toward zero, so the method
            // then returns 0.
            long storageBytes = -1;
            

             File dataDir = Environment.getDataDirectory();
             if(dataDir != null){
                  StatFs statfs = new StatFs(dataDir.getPath());
                  long blocSize  = statfs.getBlockSize();
                  long avaBlock  = statfs.getAvailableBlocks();
                  // long product, in MB like getTotalStorageValue, so the bar uses one unit.
                  storageBytes = blocSize * avaBlock;
             }
            
            // Integer division drops the remainder: 4096-byte blocks times 262,143 blocks is
            // 1,073,737,728 bytes and returns 1023, not 1024.
            return (int)(storageBytes/1024/1024);          
        }
        
        
        /**
         * Same as getAvailableStorageValue, for the total block count.
         */
        public int getTotalStorageValue(){
            
            long storageBytes = -1;
            

             File dataDir = Environment.getDataDirectory();
             if(dataDir != null){
                  StatFs statfs = new StatFs(dataDir.getPath());
                  long blocSize  = statfs.getBlockSize();
                  long blockCount  = statfs.getBlockCount();
                  // Both factors are long, so partitions above 2 GB do not overflow before the
                  // division to megabytes.
                  storageBytes = blocSize * blockCount;
             }
            
            return (int)(storageBytes/1024/1024);          
        }
   
}
