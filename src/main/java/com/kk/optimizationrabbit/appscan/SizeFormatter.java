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
		if(kb==0){
			sizeStr="0.00B";
		}else if(kb>=1000){
			double mb=kb/1024;
			String mbStr=String.valueOf(mb);
			// Rounding mode 4 is ROUND_HALF_UP.
			BigDecimal big=new BigDecimal(mbStr).setScale(2, 4);
			mbStr=String.valueOf(big.doubleValue());
			sizeStr=new StringBuilder(mbStr).append("MB").toString();
		}else{
			String kbStr=String.valueOf(new BigDecimal(String.valueOf(kb)).setScale(2, 4).doubleValue());
			sizeStr=new StringBuilder(kbStr).append("KB").toString();
		}
		return sizeStr;
	}
}
