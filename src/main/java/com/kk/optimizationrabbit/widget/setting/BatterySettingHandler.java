package com.kk.optimizationrabbit.widget.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kk.optimizationrabbit.managebattery.SettingSaveOperate;

/**
 * Handles messages on the thread that created it: 0 applies the brightness ratio, 1 opens the
 * detail screen and finishes the activity.
 */
class BatterySettingHandler extends Handler{

	final BatterySettingActivity activity;
	BatterySettingHandler(BatterySettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what)
    	{
    		case 0:
    			SettingSaveOperate.setScreenBrightness(activity, activity.ratio);
    			break;
    		case 1:
    			// The detail screen opens only when there are lines to show; either way this
    			// translucent screen then finishes, so it does not stay over the home screen.
    			if(activity.detailBuffers!=null && activity.detailBuffers.length!=0)
    			{
	    			Intent intent = new Intent(activity, BatterySettingSaveDetailActivity.class);
	    			// Turned into Strings because the Bundle carries a String array, not
	    			// StringBuffers.
	    			String[] detail = new String[activity.detailBuffers.length];
	    			for(int i = 0;i < activity.detailBuffers.length;i++)
	    			{
	    				detail[i] = activity.detailBuffers[i].toString();
	    			}
	    			
	    			Bundle bundle = new Bundle();
	    			bundle.putStringArray("detail", detail);
	    			
	    			intent.putExtras(bundle);
	    			activity.startActivity(intent);
    			}
    			activity.finish();
    			break;
    	}
	}

}
