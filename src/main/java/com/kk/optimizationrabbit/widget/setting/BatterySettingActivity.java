/*
 * Inverts the "issaving" flag in the "batterysave" preferences on each launch, starts
 * BatterySettingLoadThread, and broadcasts an intent asking the widgets to refresh. The show*
 * helpers append open, close or unsupported texts into slots of detailBuffers.
 * BatterySettingHandler, created with this activity, turns those buffers into the "detail" array
 * for BatterySettingSaveDetailActivity on message 1 and applies ratio on message 0. A
 * battery-change receiver is registered only between onResume and onPause.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managebattery.BatteryChangeReceiver;

public class BatterySettingActivity extends Activity
{
	private BatteryChangeReceiver batteryReceiver;
	/**
	 * Slots as read by the detail screen are 0 wifi, 1 bluetooth, 3 sound, 4 vibration, 5 auto
	 * update and 6 brightness; the helpers append and assume that the array and each slot they
	 * touch already exist.
	 */
	StringBuffer[] detailBuffers;
	/**
	 * Brightness fraction passed to SettingSaveOperate.setScreenBrightness when the handler
	 * receives message 0.
	 */
	float ratio = 0.5f;
	
	/**
	 * Created while the activity is constructed, so the handler is bound to the looper of the
	 * constructing thread.
	 */
	Handler handler = new BatterySettingHandler(this); 
	
	/**
	 * Each flag becomes one character; for example, {true, false, true} is stored as "101" under
	 * "ps", the format needChangeSettingState reads by index, and the mode is stored under "pbs".
	 */
	void savingBatterySetting(SharedPreferences sp, boolean[] saveSettings, int batterySaveMode)
	{
		StringBuilder temp = new StringBuilder();
		for (int i=0; i<saveSettings.length; i++)
		{
			temp.append(saveSettings[i] ? "1":"0");
		}
		
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("ps", temp.toString());
		edit.putInt("pbs", batterySaveMode);
		edit.commit();
	}
	
	
	void showBrightnessSetting(boolean isSupported, int brightnessLevel)
    {
    	if(isSupported)
    	{
	    	// A level of -1 selects the automatic text; any other level is shown as a percentage,
	    	// so 40 appends "40%".
	    	if(brightnessLevel == -1)
	    	{
	    		detailBuffers[6].append(Html.fromHtml(getResources().getString(R.string.manage_battery_setting_automatic)));
	    	}
	    	else
	    	{
	    		detailBuffers[6].append(Html.fromHtml(""+brightnessLevel+"%"));
	    	}
    	}
    	else
    	{
    		detailBuffers[6].append(Html.fromHtml(getResources().getString(R.string.manage_battery_setting_unsupport)));
    	}
    }

	
	/**
	 * Appends one text per call, so a second call for the same slot concatenates a second text.
	 */
	final void showSingleSetting(boolean isOpenFunction, boolean isSupported, int nameId, int viewId) 
    {
       	// Both conditions reduce to isSupported: open or closed is shown when supported, and
       	// unsupported otherwise.
       	if((isSupported&&!isOpenFunction) || (isSupported&&isOpenFunction))
		{
			if(isOpenFunction)
			{
				detailBuffers[viewId].append(getResources().getString(R.string.manage_system_open));
			}
			else
			{
				detailBuffers[viewId].append(getResources().getString(R.string.manage_system_close));
			}
		}
		else if((!isSupported&&!isOpenFunction) || (!isSupported&&isOpenFunction))
		{
			detailBuffers[viewId].append(getResources().getString(R.string.manage_battery_setting_unsupport));
		}
    }

    /**
     * Sound goes to slot 3 and vibration to slot 4. When supported, the four branches cover every
     * pair of flags, so each slot gets exactly one text.
     */
    void showVoiceSetting(boolean soundSetting, boolean vibrationSetting, boolean isSupported)
    {
    	if(isSupported)
		{
			if(soundSetting && vibrationSetting)
			{
				detailBuffers[3].append(this.getResources().getString(R.string.manage_system_open));
				detailBuffers[4].append(this.getResources().getString(R.string.manage_system_open));
			}
			else if(soundSetting && !vibrationSetting)
			{
				detailBuffers[3].append(this.getResources().getString(R.string.manage_system_open));
				detailBuffers[4].append(this.getResources().getString(R.string.manage_system_close));
			}
			else if(!soundSetting && vibrationSetting)
			{
				detailBuffers[3].append(this.getResources().getString(R.string.manage_system_close));
				detailBuffers[4].append(this.getResources().getString(R.string.manage_system_open));
			}
			else if(!soundSetting && !vibrationSetting)
			{
				detailBuffers[3].append(this.getResources().getString(R.string.manage_system_close));
				detailBuffers[4].append(this.getResources().getString(R.string.manage_system_close));
			}
		}
		else
		{
			detailBuffers[3].append(this.getResources().getString(R.string.manage_battery_setting_unsupport));
			detailBuffers[4].append(this.getResources().getString(R.string.manage_battery_setting_unsupport));
		}
    }
    
    /**
     * Reads the character at index from a flag string like the one savingBatterySetting builds; throws if
     * index is past its end.
     */
    boolean needChangeSettingState(String s, int index)
    {
    	return s.substring(index, index+1).equals("1");
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//hide the title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SharedPreferences sp = getSharedPreferences("batterysave", Context.MODE_PRIVATE);
		batteryReceiver = new BatteryChangeReceiver();
		
		// toggle the saving flag
		SharedPreferences.Editor editor = sp.edit();
		// Each launch inverts the stored flag: absent or false becomes true, and the next launch
		// stores false. commit finishes the write before the load thread starts.
		editor.putBoolean("issaving", !sp.getBoolean("issaving", false));
		editor.commit();
		
		new BatterySettingLoadThread(this).start();
		
		// ask the widgets to refresh their view
        this.sendBroadcast(new Intent("cn.menue.international.updateview"));
        
	}// end onCreate

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Paired with the unregister in onPause so the receiver listens only while the activity is
		// in the foreground.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
 
	@Override
	protected void onPause() 
	{
		super.onPause();
		// The listener is cleared before unregistering; if either call throws, the activity is
		// finished and the process is ended with System.exit.
		try
		{
			batteryReceiver.setListener(null);
			unregisterReceiver(batteryReceiver);
		}
		catch (Exception e)
		{
			finish();
			System.exit(0);
			e.printStackTrace();
		}
	}
}
