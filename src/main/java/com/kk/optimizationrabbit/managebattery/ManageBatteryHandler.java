/*
 * Handles two messages from ApplySettingsThread on the thread that created it. Message 0 applies
 * activity.ratio as window brightness. Message 1 copies the report buffers into a string array and
 * opens SettingSaveDetailActivity with that array under "detail".
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ManageBatteryHandler extends Handler{
	final ManageBatteryMainActivity activity;
	
	ManageBatteryHandler(ManageBatteryMainActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 0:
			SettingSaveOperate.setScreenBrightness(activity, 
					activity.ratio);
			break;
		case 1:
			// The detail screen is skipped when no buffers exist; message codes other than 0 and 1
			// are ignored.
			if(activity.infoBuffers != null &&
					activity.infoBuffers.length != 0){
				Intent intent = new Intent(activity, 
						SettingSaveDetailActivity.class);
				String[] settingDetails = new String[activity.infoBuffers.length];
				for (int i = 0; i < activity.infoBuffers.length; i++) {
					settingDetails[i] = activity.infoBuffers[i].toString();
				}
				Bundle bundle = new Bundle();
				bundle.putStringArray("detail", settingDetails);
				intent.putExtras(bundle);
				activity.startActivity(intent); 
			}
		}
	}
}
