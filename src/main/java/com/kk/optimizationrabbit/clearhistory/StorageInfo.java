package com.kk.optimizationrabbit.clearhistory;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reports the free and total size of the filesystem under Environment.getDataDirectory(), either
 * as a label with a unit or as a bare integer.
 */
public class StorageInfo {
        
        //初期化
        public StorageInfo(Context context){

        }
        
        
        
        public String getAvailableStorageLabel(){
 
                // Stays -1 when the data directory is null; the label then reads "-1.00" with no
                // unit.
                float roundDegreeRam = -1;
                String  strWording = "";
                
                 File pathRam = Environment.getDataDirectory();
                 if(pathRam != null){
                      StatFs statfs    = new StatFs(pathRam.getPath());
                      float blocSize   = statfs.getBlockSize();
                      float availaBlock = statfs.getAvailableBlocks();
                      // Multiplying as float keeps the product from int overflow, but float rounds
                      // large byte counts.
                      roundDegreeRam    = availaBlock * blocSize;

                 }


                 // This branch computes nothing that is used; the separate if below still turns
                 // the value into megabytes, so a 3 GiB volume is reported as "3072.00MB".
                 if(roundDegreeRam/1024/1024/1024 >= 1){
                    float gigaBytes = roundDegreeRam/1024/1024/1024;

                 }if(roundDegreeRam/1024/1024 >= 1){
                    roundDegreeRam = roundDegreeRam/1024/1024;
                    
                    strWording =new String("MB");


                 }else if(roundDegreeRam/1024 >= 1){
                                       
                    roundDegreeRam = roundDegreeRam/1024;
                                     
                    strWording =new String("KB");                 
                 }
                 
                 // new BigDecimal(float) carries the binary expansion of the float, so the
                 // rounding to two places below does the real formatting.
                 BigDecimal ramValue = new BigDecimal(roundDegreeRam);
                 ramValue.setScale(1, RoundingMode.HALF_UP); //小数点第2位四舎五入（有効数字1桁）
                 // setScale returns a new value; only this two-place result is returned, for
                 // example 1536.5 KB becomes "1536.50KB".
                 return String.valueOf(ramValue.setScale(2, RoundingMode.HALF_UP)) + strWording;

        }
        
        
        /**
         * Same conversion as getAvailableStorageLabel, applied to the total block count instead of
         * the free blocks.
         */
        public String getTotalStorageLabel(){
            
            float roundDegreeRam = -1;
            String  strWording = "";
            
             File pathRam = Environment.getDataDirectory();
             if(pathRam != null){
                  StatFs statfs    = new StatFs(pathRam.getPath());
                  float blocSize   = statfs.getBlockSize();
                  float totalBlock = statfs.getBlockCount();
                  roundDegreeRam    = totalBlock * blocSize;

             }


             // As above, this GB branch has no effect and values of 1 GiB or more still come out
             // in MB.
             if(roundDegreeRam/1024/1024/1024 >= 1){
                float gigaBytes = roundDegreeRam/1024/1024/1024;

             }if(roundDegreeRam/1024/1024 >= 1){
                roundDegreeRam = roundDegreeRam/1024/1024;
                
                strWording =new String("MB");


             }else if(roundDegreeRam/1024 >= 1){
                                   
                roundDegreeRam = roundDegreeRam/1024;
                                 
                strWording =new String("KB");                 
             }
             
             BigDecimal ramValue = new BigDecimal(roundDegreeRam);
             ramValue.setScale(1, RoundingMode.HALF_UP); //小数点第2位四舎五入（有効数字1桁）
             return String.valueOf(ramValue.setScale(2, RoundingMode.HALF_UP)) + strWording;
            
           
        }
        
        
        /**
         * Returns a bare number of MB, with no unit text.
         */
        public int getAvailableStorageValue(){
            
            long totalStorageRam = -1;
            

             File pathRam = Environment.getDataDirectory();
             if(pathRam != null){
                  StatFs statfs = new StatFs(pathRam.getPath());
                  long blocSize  = statfs.getBlockSize();
                  long avaBlock  = statfs.getAvailableBlocks();
                  // long product, in MB like getTotalStorageValue, so the bar uses one unit.
                  totalStorageRam = blocSize * avaBlock;
             }
            
            return (int)(totalStorageRam/1024/1024);          
        }
        
        
        /**
         * Same as getAvailableStorageValue, for the total block count.
         */
        public int getTotalStorageValue(){
            
            long totalStorageRam = -1;
            

             File pathRam = Environment.getDataDirectory();
             if(pathRam != null){
                  StatFs statfs = new StatFs(pathRam.getPath());
                  long blocSize  = statfs.getBlockSize();
                  long avaBlock  = statfs.getBlockCount();
                  totalStorageRam = blocSize * avaBlock;
             }
            
            return (int)(totalStorageRam/1024/1024);          
        }
   
}
