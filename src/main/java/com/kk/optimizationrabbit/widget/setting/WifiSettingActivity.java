package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;

import com.kk.optimizationrabbit.widget.FunctionStatus;

public class WifiSettingActivity extends Activity
{
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		//hide the title bar
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//call WIFIManager to set the WIFI status
        WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);

        // Flips the current Wi-Fi state; the change finishes in the background after this call
        // returns.
        if(!wm.isWifiEnabled())
        {
        	wm.setWifiEnabled(true);
        }
        
        else
        {
        	wm.setWifiEnabled(false);
        }
        
        // Tell all widgets to refresh their state and UI
        FunctionStatus.updateAllWidgets(this);
		
		finish();
    }//end onCreate

}
