/*
 * Handles a row's vibrate button. It flips the system vibrate setting for notifications on row 1,
 * or for the ringer on every other row, and swaps the button icon to match. It then saves the new
 * value under the current mode's key, so later mode switches and list redraws bring it back. The
 * choice reads the live system setting, not the saved key.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;

import com.kk.optimizationrabbit.R;

class VibrateToggleListener implements View.OnClickListener{

	final SoundVolumeAdapter adapter;
	private final int position;
	private final AudioManager audioManager;
	private final SoundVolumeViews holder;
	
	VibrateToggleListener(SoundVolumeAdapter adapter, int position,
			AudioManager audioManager, SoundVolumeViews holder) {
		this.adapter = adapter;
		this.position = position;
		this.audioManager = audioManager;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// position 1 is the notification row, every other row toggles the ringer
		if (position == 1) {
			if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_OFF) {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m); 
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				// The key prefix follows mCurrentSoundMode: n for 1, s for 2, v otherwise. For
				// example, turning notification vibrate on in silent mode saves svn as
				// VIBRATE_SETTING_ON.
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
				// Any notification setting other than OFF, including ONLY_SILENT, is switched to
				// OFF.
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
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
			// VIBRATE_SETTING_ONLY_SILENT is treated the same as off here, so the toggle switches it to ON.
			if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF ||
					audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
				// Saved as nvr, svr or vvr by mode; the adapter's getKey calls and
				// applyVibrateSettings read these back.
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
				// Only a ringer setting of ON reaches this branch, and it is turned off.
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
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
