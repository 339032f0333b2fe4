/*
 * Builds the six rows of the sound volume list, one per stream: 0 ringer, 1 notification, 2 media,
 * 3 call, 4 alarm and 5 system. Each getView call inflates a new row and sets the seek bar maximum
 * from the maxima the activity read in onCreate. It then fills progress and the level label from
 * either the live stream volume or a value saved for the current mode, and picks the vibrate icon.
 * The activity's mCurrentSoundMode (1 normal, 2 silent, 3 vibrate) selects which saved keys are
 * read. The row's vibrate button and seek bar are then given to VibrateToggleListener and
 * VolumeSeekBarListener along with the row position.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

class SoundVolumeAdapter extends BaseAdapter{

	/**
	 * The owning activity supplies the row list, the current sound mode, the stream maxima and the
	 * getKey lookup.
	 */
	final SoundVolumeMainActivity activity;
	private LayoutInflater mInflater;

	SoundVolumeAdapter(SoundVolumeMainActivity home) {
		activity = home;
	}

	@Override
	public int getCount() {
		// The row count follows the activity's items list, which initSoundList fills with six
		// entries, matching the six switch cases below.
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows are told apart by position only, so every id is 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// convertView is not reused; each call inflates a fresh row, so each holder and its
		// listeners belong to one new view.
		mInflater = LayoutInflater.from(activity);
		convertView = mInflater.inflate(R.layout.sound_volume_list, null);
		final SoundVolumeViews holder = new SoundVolumeViews(this);
		
		holder.soundIcon = (Button) convertView.findViewById(R.id.soundIcon);
		holder.soundVib = (ImageView) convertView.findViewById(R.id.soundVib);
		// The tint is set before any icon is chosen; the notification case sets the same colour
		// again after swapping its image.
		holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
		holder.volumeSeekBar = (SeekBar) convertView.findViewById(R.id.soundSeekBar);
		
		// only the ringer (0) and notification (1) rows have a vibrate toggle
		boolean ringerOrNoti = position == 0 || position == 1;
		if (ringerOrNoti) {
			holder.soundVib.setVisibility(View.VISIBLE);
		}
		else {
			holder.soundVib.setVisibility(View.GONE);
		}
		
		// Media and call rows use their own stream maxima; rows 0, 1, 4 and 5 all take alarmMax,
		// so with alarmMax 7 and a ringer volume of 5 the ringer label reads 5/7.
		if (position == 2) {
			holder.volumeSeekBar.setMax(activity.mediaMax);
		} 
		else if (position == 3) {
			holder.volumeSeekBar.setMax(activity.callmax);
		} else {
			holder.volumeSeekBar.setMax(activity.alarmMax);
		}
		// In vibrate mode the stream icon and the vibrate button are disabled on every row; the
		// other modes leave them as the layout defines them.
		if (activity.mCurrentSoundMode == 3) {
			holder.soundIcon.setEnabled(false);
			holder.soundVib.setEnabled(false);
		}
		switch (position) {
		case 0: // ringer
			int ringerVibrateSetting;
			// The ringer vibrate value comes from the key for the current mode (nvr, svr or vvr);
			// if nothing has been saved, the live system setting is used.
			if (activity.mCurrentSoundMode == 1) {
				ringerVibrateSetting = activity.getKey("nvr",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
			} else if (activity.mCurrentSoundMode == 2) {
				ringerVibrateSetting = activity.getKey("svr",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
			} else {
				ringerVibrateSetting = activity.getKey("vvr",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
			}
			// Progress shows the live ring volume, not a saved value.
			holder.volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
			holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_ringer);
			// Only VIBRATE_SETTING_OFF shows the device icon; ON and ONLY_SILENT both show the
			// vibration icon.
			if (ringerVibrateSetting == AudioManager.VIBRATE_SETTING_OFF) {
				holder.soundVib.setImageResource(R.drawable.volume_icon_device);
			} else {
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m);
			}
			holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
			holder.soundName.setText(activity.getString(R.string.sound_volume_name_ringer));
			
			int ringerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			Log.d("check Set SoundLevet", ":case RING");
			holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
			// Each level is shown out of its seek bar's maximum.
			holder.level.setText(ringerVolume + "/" + holder.volumeSeekBar.getMax());
				break;
		case 1: // notification
			holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_notification);
			holder.volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
			int vibrateSetting;
			// Same lookup as the ringer row, but with the notification keys nvn, svn and vvn.
			if (activity.mCurrentSoundMode == 1) {
				vibrateSetting = activity.getKey("nvn",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
			} else if (activity.mCurrentSoundMode == 2) {
				vibrateSetting = activity.getKey("svn",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
			} else {
				vibrateSetting = activity.getKey("vvn",audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
			}
			if (vibrateSetting == AudioManager.VIBRATE_SETTING_OFF) {
				holder.soundVib.setImageResource(R.drawable.volume_icon_device);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
			} else {
				holder.soundVib.setImageResource(R.drawable.volume_icon_vibration_m);
				holder.soundVib.setColorFilter(Color.argb(255, 89, 73, 53));
			}
			holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
			holder.soundName.setText(activity.getString(R.string.sound_volume_name_noti));
			
			int notiVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
			holder.level.setText(notiVolume + "/" + holder.volumeSeekBar.getMax());
			break;
		case 2: // media
			int calcMediaVolume;
			// Media, call and alarm rows show the value saved for the current mode, falling back
			// to the live stream volume. For example, mode 2 with mediaSilent saved as 4 and
			// mediaMax 15 gives progress 4 and the label 4/15, whatever the stream is at now.
			if (activity.mCurrentSoundMode == 1) {
				calcMediaVolume= activity.getKey("mediaNormal", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			} else if (activity.mCurrentSoundMode == 2) {
				calcMediaVolume= activity.getKey("mediaSilent", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			} else {
				calcMediaVolume= activity.getKey("mediaVibrate", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			}
			holder.volumeSeekBar.setProgress(calcMediaVolume);
				holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_media);
				holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
				holder.soundName.setText(activity.getString(R.string.sound_volume_name_media));
				
				holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
				holder.level.setText(calcMediaVolume + "/" + holder.volumeSeekBar.getMax());
				break;
		case 3: // phone call
			int calcCallVolume;
			// The keys callNormal, callSilent and callVibrate follow the same per-mode fallback as
			// media.
			if (activity.mCurrentSoundMode == 1) {
				calcCallVolume= activity.getKey("callNormal", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
			} else if (activity.mCurrentSoundMode == 2) {
				calcCallVolume= activity.getKey("callSilent", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
			} else {
				calcCallVolume= activity.getKey("callVibrate", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
			}
			holder.volumeSeekBar.setProgress(calcCallVolume);
				holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_call);
				holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
				holder.soundName.setText(activity.getString(R.string.sound_volume_name_call));
				holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
				holder.level.setText(calcCallVolume + "/" + holder.volumeSeekBar.getMax());
				break;
		case 4: // alarm
			int calcAlarmVolume;
			// The silent-mode key is spelled alarmSlient here and in populateModeVolumes, so both
			// read the same stored value.
			if (activity.mCurrentSoundMode == 1) {
				calcAlarmVolume= activity.getKey("alarmNormal",audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
			} else if (activity.mCurrentSoundMode == 2) {
				 calcAlarmVolume= activity.getKey("alarmSlient",audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
			} else {
				 calcAlarmVolume= activity.getKey("alarmVibrate",audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
			}
			holder.volumeSeekBar.setProgress(calcAlarmVolume);
				holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_alarm);
				holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
				holder.soundName.setText(activity.getString(R.string.sound_volume_name_alarm));
				holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
				holder.level.setText(calcAlarmVolume + "/" + holder.volumeSeekBar.getMax());
				break;
		case 5: // system
			// The system row has no saved per-mode value and always shows the live system stream
			// volume.
			holder.volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
			holder.soundIcon.setBackgroundResource(R.drawable.volume_icon_device);
			holder.soundName = (TextView) convertView.findViewById(R.id.soundName);
			holder.soundName.setText(activity.getString(R.string.sound_volume_name_system));
			int sys = (audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
			holder.level = (TextView) convertView.findViewById(R.id.soundLevel);
			holder.level.setText(sys + "/" + holder.volumeSeekBar.getMax());
				break;
		default:
			break;
		}
		// Both listeners capture this row's position and holder, so clicks and drags update this
		// row's views; the vibrate listener is attached on every row, but its button is visible
		// only on rows 0 and 1.
		holder.soundVib.setOnClickListener(new VibrateToggleListener(this, position, audioManager, holder));
		holder.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, position, audioManager, holder));
		

        return convertView;
	}
}
