/*
 * Applies brightness live while the user drags the seek bar. The start and end of a touch toggle
 * the activity's tracking flag, and progress changes act only while it is set, so the buttons'
 * setProgress calls cause no writes.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.kk.optimizationrabbit.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BrightnessSettingMainActivity activity;

	SeekBarListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int prog, boolean fromUser) {
		// Each change forces manual mode, writes the raw level to the setting and the window, and
		// records it. Example: progress 75 gives raw 193 and a window value of 193 / 255 ≈ 0.76.
		if (activity.tracking) {
			activity.disableAutoMode();
			android.provider.Settings.System.putInt(activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					activity.toRawBrightness(prog));
			WindowManager.LayoutParams attributes =
					activity.getWindow().getAttributes();
			attributes.screenBrightness = (float) activity
					.toRawBrightness(prog) / activity.maxBrightness;
			activity.getWindow().setAttributes(attributes);
			activity.currentBrightness = activity.toRawBrightness(prog);
			// The label uses prog directly rather than converting back from the raw level.
			activity.brightnessText.setText(prog
					+ activity
							.getString(R.string.brightness_setting_percentage));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		activity.tracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		activity.tracking = false;
	}

}
