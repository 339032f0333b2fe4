/*
 * Shows the battery-saving result that BatterySettingHandler passes as a "detail" string array.
 * onCreate inflates the layout, looks up the text views and lets updateViews copy array slots into
 * them, with the title taken from the "issaving" flag. ActivityAutoFinishThread is started only
 * when the array is present.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

/**
 * Displays battery usage saving setting.
 */
public class BatterySettingSaveDetailActivity extends Activity
{
	
	private TextView detailTitle;
	private TextView wifiSetting;
	private TextView bluetoothSetting;
	private TextView bglightSetting;
	private TextView soundSetting;
	private TextView vibSetting;
	private TextView autoUpdateSetting;
	/**
	 * updateViews reads slots 0, 1 and 3 to 6, so the array must hold at least seven entries.
	 */
	private String[] details;
	long startTime;
	
	/**
	 * Set all views.
	 */
	private void updateViews() 
	{
		SharedPreferences sp = this.getSharedPreferences("batterysave", MODE_PRIVATE);
		// Both activities use the "batterysave" file, so the title shows the state
		// BatterySettingActivity just toggled.
		detailTitle.setText(sp.getBoolean("issaving", false) ? R.string.manage_battery_btn_eco_mode_on : R.string.manage_battery_btn_eco_mode_off);
		wifiSetting.setText(details[0]);
		bluetoothSetting.setText(details[1]);
		soundSetting.setText(details[3]);
		vibSetting.setText(details[4]);
		autoUpdateSetting.setText(details[5]);
		bglightSetting.setText(details[6]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		//no title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.manage_battery_save_dialog);

		details = getIntent().getExtras().getStringArray("detail");
		// Without the "detail" key, no view is looked up or filled and the thread is not started.
		if(details != null)
		{
			detailTitle = (TextView)findViewById(R.id.detailTitle);
			
			wifiSetting = (TextView)findViewById(R.id.wifiSetting);
			bluetoothSetting = (TextView)findViewById(R.id.bluetoothSetting);
			
			soundSetting = (TextView)findViewById(R.id.soundSetting);
			vibSetting = (TextView)findViewById(R.id.vibSetting);
			
			autoUpdateSetting = (TextView)findViewById(R.id.autoUpdateSetting);
			
			bglightSetting = (TextView)findViewById(R.id.bglightSetting);
			
			// set all views
			updateViews();
			
			new ActivityAutoFinishThread(this).start();
		}
	}
	
	/**
     * Back key closes this screen; all keys are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		finish();
    	}
    	return true;
    }//end onKeyDown
    
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
