/*
 * Sends the user to the system location-source settings screen and finishes at once, without
 * setting a layout of its own.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

public class GpsSettingActivity extends Activity
{
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	//hide the title bar
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
		// setFlags replaces any existing flags; NEW_TASK lets the settings screen start in its own
		// task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		startActivity(it);
		finish();
    }//end onCreate
}
