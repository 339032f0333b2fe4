/*
 * Groups the text, image, button and seek bar views that SoundVolumeAdapter uses for one entry,
 * together with a reference to that adapter.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class SoundVolumeViews {
    final SoundVolumeAdapter owner;
    
    TextView soundName;
    ImageView soundVib;
    Button soundIcon;
    SeekBar volumeSeekBar;
    TextView level;

    SoundVolumeViews(SoundVolumeAdapter owner) {
        this.owner = owner;
    }
}
