/*
 * Maps a tap on a main-list row to the tool screen for that row and starts it for a result from
 * MainActivity. Positions follow the row order built from ResourceLists: battery, system, remove
 * app, clear history, move to SD, sound volume, brightness.
 */
package com.kk.optimizationrabbit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.kk.optimizationrabbit.app2sd.App2SdTabMainActivity;
import com.kk.optimizationrabbit.brightness.BrightnessSettingMainActivity;
import com.kk.optimizationrabbit.clearhistory.ClearHistoryMainActivity;
import com.kk.optimizationrabbit.managebattery.ManageBatteryMainActivity;
import com.kk.optimizationrabbit.managesystem.ManageSystemMainActivity;
import com.kk.optimizationrabbit.removeapp.RemoveAppMainActivity;
import com.kk.optimizationrabbit.soundvolume.SoundVolumeMainActivity;

class MainListClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	MainListClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Positions above 6 start nothing. The row order here must match ResourceLists.iconIds, or
		// a tap opens the wrong tool.
		if(position == 0) {
			//BATTERY
			Intent intent = new Intent(activity.getApplicationContext(), ManageBatteryMainActivity.class);
			// Every branch uses request code 1, and MainActivity.onActivityResult decides by the
			// returned extra alone.
			activity.startActivityForResult(intent, 1);
		} else if (position == 1) {
			//System
			Intent intent = new Intent(activity.getApplicationContext(), ManageSystemMainActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position == 2) {
			//remove
			Intent intent = new Intent(activity.getApplicationContext(), RemoveAppMainActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position == 3) {
			//clear history
			Intent intent = new Intent(activity.getApplicationContext(), ClearHistoryMainActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position == 4) {
			//move to / SD
			Intent intent = new Intent(activity.getApplicationContext(), App2SdTabMainActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position == 5) {
			//sound volume
			Intent intent = new Intent(activity.getApplicationContext(), SoundVolumeMainActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (position == 6) {
			//brightness
			Intent intent = new Intent(activity.getApplicationContext(), BrightnessSettingMainActivity.class);
			activity.startActivityForResult(intent, 1);
		}
	}
}
