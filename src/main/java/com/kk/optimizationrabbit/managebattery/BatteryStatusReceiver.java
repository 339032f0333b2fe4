/*
 * Fills the activity's charge, temperature and voltage labels from the extras of each battery
 * broadcast it receives.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.kk.optimizationrabbit.R;

class BatteryStatusReceiver extends BroadcastReceiver {
	final ManageBatteryMainActivity activity;
	BatteryStatusReceiver(ManageBatteryMainActivity activity){
		super();
		this.activity = activity;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any status other than charging, including full or a missing extra (0), is shown as
        // "Discharge".
        int chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        String status = chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING ? 
        		"Charge" : "Discharge";
        activity.chargeStateText.setText(status);
        // Temperature arrives in tenths of a degree, so 315 shows as 31.5 followed by the degree
        // suffix string.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        activity.temperatureText.setText((float)temperature/10 + activity.getString(R.string.main_do));
        // Voltage arrives in millivolts, so 3850 shows as 3.85V.
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        activity.voltageText.setText((float)voltage/1000 + "V");
    }
}
