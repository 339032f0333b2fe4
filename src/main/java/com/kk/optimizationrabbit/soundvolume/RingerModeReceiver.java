/*
 * Keeps the activity's sound mode in step with the system: on each volume or ringer-mode broadcast
 * it maps the current ringer mode to 1 (normal), 2 (silent) or 3 (any other mode), then redraws
 * the list.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class RingerModeReceiver extends BroadcastReceiver {
	
	final SoundVolumeMainActivity activity;

	 RingerModeReceiver (SoundVolumeMainActivity home) {
		activity = home;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			activity.mCurrentSoundMode = 1;
		}
		else if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			activity.mCurrentSoundMode = 2;
		}
		else {
			activity.mCurrentSoundMode = 3;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
