/*
 * Wraps the system AudioManager so callers can set a stream's volume through a named method. Each
 * setter passes the value straight to setStreamVolume for one fixed stream with flags 0, so no
 * volume panel or sound goes with the change.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.content.Context;
import android.media.AudioManager;

public class StreamVolumeController {
    AudioManager audioManager;
    Context context;

    public StreamVolumeController(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The value is a stream volume index, not a percentage, and AudioManager expects it between
     * zero and that stream's maximum.
     */
    public void setSystemVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, 0);
    }

    public void setRingVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
    }

    public void setCallVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }

    public void setMusicVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setAlarmVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
    }

    public void setNotificationVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
    }
}
