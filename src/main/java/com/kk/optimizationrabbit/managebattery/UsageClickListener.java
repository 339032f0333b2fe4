/*
 * Opens the system battery usage summary screen when the view is clicked, using the activity held
 * since construction to start it.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.Intent;
import android.view.View;

/**
 * Opens the phone's battery usage screen.
 */
class UsageClickListener implements View.OnClickListener {
	final ManageBatteryMainActivity activity;
	
	UsageClickListener(ManageBatteryMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
	}
}
