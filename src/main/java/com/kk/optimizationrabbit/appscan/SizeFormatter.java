/*
 * Turns a byte count string into a KB or MB label; for example, 2048 gives 2.0KB and 2097152 gives
 * 2.0MB.
 */
package com.kk.optimizationrabbit.appscan;

import android.content.Context;

import java.math.BigDecimal;

/**
 * @ClassName: SizeFormatter
 */
public class SizeFormatter {
	public SizeFormatter(Context context) {
	}

	public String format(String size){
		double kb=Integer.valueOf(size)/1024.0;
		String sizeStr="";
		// Only exactly 0 bytes gives 0.00B.
		if(kb==0){
			sizeStr="0.00B";
		}else if(kb>=1000){
			double mb=kb/1024;
			String mbStr=String.valueOf(mb);
			// doubleValue drops trailing zeros, so 2.50 prints as 2.5.
			mbStr=String.valueOf(new BigDecimal(mbStr).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			sizeStr=new StringBuilder(mbStr).append("MB").toString();
		}else{
			String kbStr=String.valueOf(new BigDecimal(String.valueOf(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			sizeStr=new StringBuilder(kbStr).append("KB").toString();
		}
		return sizeStr;
	}
}
