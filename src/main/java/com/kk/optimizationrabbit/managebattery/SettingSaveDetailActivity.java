/*
 * Shows the outcome of applying a profile: a title chosen by whether "issaving" is on, and one
 * line per setting from the "detail" array built by ManageBatteryHandler. The screen closes itself
 * about five seconds after creation through AutoCloseThread, or at once on Back.
 */
package com.kk.optimizationrabbit.managebattery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

public class SettingSaveDetailActivity extends Activity {
	/**
	 * Set in onCreate and read from AutoCloseThread's thread to time the automatic close.
	 */
	long startTime;
	private TextView wifiTextView;
	private TextView soundTextView;
	private TextView bluetoothTextView;
	private TextView vibrationTextView;
	private TextView brightnessTextView;
	private TextView autoUpdateTextView;
	private TextView detailTitleView;
	private String[] details;
	
    @Override 
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	startTime = System.currentTimeMillis();
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.manage_battery_save_dialog);
        Bundle bundle = this.getIntent().getExtras();
        details = bundle.getStringArray("detail");
        // When "detail" is missing, the views are not filled and no auto-close thread is started.
        if(details != null){
            detailTitleView = (TextView)this.findViewById(R.id.detailTitle);
            wifiTextView = (TextView)this.findViewById(R.id.wifiSetting);
            bluetoothTextView = (TextView)this.findViewById(R.id.bluetoothSetting);
            soundTextView = (TextView)this.findViewById(R.id.soundSetting);
            vibrationTextView = (TextView)this.findViewById(R.id.vibSetting);
            autoUpdateTextView = (TextView)this.findViewById(R.id.autoUpdateSetting);
            brightnessTextView = (TextView)this.findViewById(R.id.bglightSetting);
            showDetails();
            new AutoCloseThread(SettingSaveDetailActivity.this).start();
        }
    }
    
	/**
	 * Array slots map as 0 wifi, 1 bluetooth, 3 sound, 4 vibration, 5 sync and 6 brightness; slot
	 * 2 is not shown, and the array needs at least seven entries.
	 */
	private void showDetails(){
		SharedPreferences pref = getSharedPreferences("batterysave", MODE_PRIVATE);
		boolean batterySaving = pref.getBoolean("issaving", false);
		detailTitleView.setText(batterySaving ? R.string.manage_battery_btn_eco_mode_on : R.string.manage_battery_btn_eco_mode_off);
		wifiTextView.setText(details[0]);
    	bluetoothTextView.setText(details[1]);
    	soundTextView.setText(details[3]);
    	vibrationTextView.setText(details[4]);
    	autoUpdateTextView.setText(details[5]);
    	brightnessTextView.setText(details[6]);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return true;
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
