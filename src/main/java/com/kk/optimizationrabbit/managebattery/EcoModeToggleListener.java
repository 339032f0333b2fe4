/*
 * Click handler that flips the "issaving" preference, starts ApplySettingsThread to apply the
 * matching profile, and sends a broadcast so other views can update.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class EcoModeToggleListener implements View.OnClickListener {
	final ManageBatteryMainActivity activity;
	
	EcoModeToggleListener(ManageBatteryMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences pref = activity.getSharedPreferences(
				"batterysave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		boolean savingMode = pref.getBoolean(
				"issaving", false);

		// The commit must happen before the thread starts, because its run() reads "issaving" to
		// choose which profile to apply.
		editor.putBoolean("issaving", !savingMode);
		editor.commit();
		new ApplySettingsThread(activity).start();
		activity.sendBroadcast(new Intent("cn.menue.international.updateview"));
	}
}
