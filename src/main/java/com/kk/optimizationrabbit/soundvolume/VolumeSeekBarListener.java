/*
 * Applies a volume seek bar to its audio stream once the user lets go of the bar, not on every
 * progress change. One listener is built per entry with a stream mode index, the AudioManager and
 * that entry's views. On release it creates a StreamVolumeController from the adapter's activity
 * and sets the chosen stream to the bar's progress. For the music, call and alarm streams it also
 * stores that value in the activity under a key chosen by mCurrentSoundMode.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SoundVolumeAdapter owner;
    
    private final int streamMode;
    private final AudioManager audioManager;
    private final SoundVolumeViews views;

    VolumeSeekBarListener(SoundVolumeAdapter adapter, int streamMode,
            AudioManager audioManager, SoundVolumeViews views) {
        this.owner = adapter;
        this.streamMode = streamMode;
        this.audioManager = audioManager;
        this.views = views;
    }

    /**
     * Left empty, so dragging alone changes no stream; only the release handler below applies the
     * value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        StreamVolumeController controller = new StreamVolumeController(owner.activity);

        // stream modes: 0 ring, 1 notification, 2 music, 3 call, 4 alarm, 5 system
        switch (streamMode) {
            case 0:
                // changing the ring volume switches the ringer back to normal mode
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    // mLinkedRingerVolume is re-read from isRingerLinked only after the mode
                    // actually had to change; if the ringer was already normal the flag is left as
                    // it is.
                    owner.activity.mLinkedRingerVolume = owner.activity.isRingerLinked();
                }
                // Progress is read from views.volumeSeekBar rather than the seekBar parameter, so
                // the listener relies on being attached to that same bar.
                controller.setRingVolume(views.volumeSeekBar.getProgress());
                break;
            case 1:
                // Notification volume, like ring and system, is applied but not saved under any
                // per-mode key.
                controller.setNotificationVolume(views.volumeSeekBar.getProgress());
                break;
            case 2:
                controller.setMusicVolume(views.volumeSeekBar.getProgress());
                // Mode 1 stores under mediaNormal, mode 2 under mediaSilent, and any other value
                // under mediaVibrate; for example, releasing the music bar at 7 in mode 2 saves
                // mediaSilent = 7.
                if (owner.activity.mCurrentSoundMode == 1) {
                    owner.activity.saveKey("mediaNormal",
                            views.volumeSeekBar.getProgress());
                } else if (owner.activity.mCurrentSoundMode == 2) {
                    owner.activity.saveKey("mediaSilent",
                            views.volumeSeekBar.getProgress());
                } else {
                    owner.activity.saveKey("mediaVibrate",
                            views.volumeSeekBar.getProgress());
                }
                break;
            case 3:
                controller.setCallVolume(views.volumeSeekBar.getProgress());
                // Uses the same three-way key choice as music, with the call keys.
                if (owner.activity.mCurrentSoundMode == 1) {
                    owner.activity.saveKey("callNormal",
                            views.volumeSeekBar.getProgress());
                } else if (owner.activity.mCurrentSoundMode == 2) {
                    owner.activity.saveKey("callSilent",
                            views.volumeSeekBar.getProgress());
                } else {
                    owner.activity.saveKey("callVibrate",
                            views.volumeSeekBar.getProgress());
                }
                break;
            case 4:
                controller.setAlarmVolume(views.volumeSeekBar.getProgress());
                if (owner.activity.mCurrentSoundMode == 1) {
                    owner.activity.saveKey("alarmNormal",
                            views.volumeSeekBar.getProgress());
                } else if (owner.activity.mCurrentSoundMode == 2) {
                    owner.activity.saveKey("alarmSlient",
                            views.volumeSeekBar.getProgress());
                } else {
                    owner.activity.saveKey("alarmVibrate",
                            views.volumeSeekBar.getProgress());
                }
                break;
            case 5:
                controller.setSystemVolume(views.volumeSeekBar.getProgress());
                break;
            default:
                break;
        }
    }
}
