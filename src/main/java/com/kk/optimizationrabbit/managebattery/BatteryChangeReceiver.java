/*
 * Turns battery-changed broadcasts into a whole percent and saves it under "bv" in the
 * "batterysave" preferences, but only when it differs from the last saved value. After saving, it
 * tells the registered Refreshable to redraw.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BatteryChangeReceiver extends BroadcastReceiver {

	private Context context;
	private Refreshable listener;
	/**
	 * Starts at -1 so the first percent received is stored.
	 */
	private int lastLevel = -1;
	
	public void setListener(Refreshable listener){
		this.listener = listener;
	}
	
	/**
	 * 残量が変化したときpreferenceに値を保存する
	 * 
	 * @param level 電力残量
	 * @return 残量が変化したか
	 */
	private boolean saveLevel(int level){
		
		if(level == lastLevel){
			return false;
		}else{
			
			// context comes from onReceive; any Context reaches the same preferences.
			SharedPreferences prefs = context.getSharedPreferences("batterysave", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("bv", level);
			editor.commit();
			
			lastLevel = level;
			return true;
		}
		
	}

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		
		// Stored before saveLevel runs, since saveLevel reads preferences through this field.
		this.context = context;
		String action  = receivedIntent.getAction();		
		System.out.println("changed");
		
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

			int level = receivedIntent.getIntExtra("level", 0);
			int scale = receivedIntent.getIntExtra("scale", 100);
			// Integer scaling: level 45 on scale 50 gives 90; fractions truncate.
			int percent = level * 100 / scale;
			
			// saveLevel runs first, so the value is saved even when no listener is set.
			if(saveLevel(percent) && listener != null){
				listener.refresh();
			}
			
		}				
	}
	
}
