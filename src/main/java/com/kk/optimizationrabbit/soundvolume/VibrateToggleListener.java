package com.kk.optimizationrabbit.soundvolume;

import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;

import com.kk.optimizationrabbit.R;

/**
 * Toggles vibrate on or off for the notification row or for any other row, and saves the new value
 * under the key for the current mode.
 */
class VibrateToggleListener implements View.OnClickListener{

	final SoundVolumeAdapter adapter;
	private final int position;
	private final AudioManager ma;
	private final SoundVolumeViews holder;
	
	VibrateToggleListener(SoundVolumeAdapter soundListApadter, int position,
			AudioManager am, SoundVolumeViews holder) {
		adapter = soundListApadter;
		this.position = position;
		ma = am;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// position 1 is the notification row, every other row toggles the ringer
		if (position == 1) {
			// The new value is chosen from the live system setting, not from the stored key.
			if (ma.getVibrateSetting(ma.VIBRATE_TYPE_NOTIFICATION) == 0) {
				ma.setVibrateSetting(ma.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m); 
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				if(adapter.activity.mCurrentSoundMode == 1) {
					adapter.activity.saveKey("nvn", AudioManager.VIBRATE_SETTING_ON);
				}
				else if (adapter.activity.mCurrentSoundMode == 2){
					adapter.activity.saveKey("svn",AudioManager.VIBRATE_SETTING_ON);
				}
				else {
					adapter.activity.saveKey("vvn",AudioManager.VIBRATE_SETTING_ON);
				}
			} 
			else {
				ma.setVibrateSetting(ma.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
				holder.soundVib.setImageResource(R.drawable.volume_icon_device);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				if(adapter.activity.mCurrentSoundMode == 1) {
					adapter.activity.saveKey("nvn", AudioManager.VIBRATE_SETTING_OFF);
				}
				else if (adapter.activity.mCurrentSoundMode == 2){
					adapter.activity.saveKey("svn",AudioManager.VIBRATE_SETTING_OFF);
				}
				else {
					adapter.activity.saveKey("vvn",AudioManager.VIBRATE_SETTING_OFF);
				}
			}	
		} else {
			// Setting 2 is treated the same as off here, so the toggle switches it to ON.
			if (ma.getVibrateSetting(ma.VIBRATE_TYPE_RINGER) == 0 ||
					ma.getVibrateSetting(ma.VIBRATE_TYPE_RINGER) == 2) {
				ma.setVibrateSetting(ma.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				if(adapter.activity.mCurrentSoundMode == 1) {
					adapter.activity.saveKey("nvr", AudioManager.VIBRATE_SETTING_ON);
				}
				else if (adapter.activity.mCurrentSoundMode == 2){
					adapter.activity.saveKey("svr", AudioManager.VIBRATE_SETTING_ON);
				}
				else {
					adapter.activity.saveKey("vvr",AudioManager.VIBRATE_SETTING_ON);
				}
			} else {
				ma.setVibrateSetting(ma.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
				holder.soundVib.setImageResource(R.drawable.volume_icon_device);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				if(adapter.activity.mCurrentSoundMode == 1) {
					adapter.activity.saveKey("nvr", AudioManager.VIBRATE_SETTING_OFF);
				}
				else if (adapter.activity.mCurrentSoundMode == 2){
					adapter.activity.saveKey("svr",AudioManager.VIBRATE_SETTING_OFF);
				}
				else {
					adapter.activity.saveKey("vvr",AudioManager.VIBRATE_SETTING_OFF);
				}
			}	
		}
	}
}
