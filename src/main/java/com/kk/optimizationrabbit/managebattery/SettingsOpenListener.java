/*
 * Click handler that opens SettingActivity, where the saving-mode switch values are chosen,
 * building the intent from the application context.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener implements View.OnClickListener {
	final ManageBatteryMainActivity activity;
	
	SettingsOpenListener(ManageBatteryMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), SettingActivity.class));
	}
}
