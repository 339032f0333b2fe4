/*
 * Lowers screen brightness by one percentage step per click, after switching the system to manual
 * mode, and pushes the new level to the system setting, the window, the label and the seek bar
 * through the shared activity's fields and converters.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class BrightnessDownListener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	BrightnessDownListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		int brightness = activity.toPercent(activity.currentBrightness);
		// At 0 percent nothing happens, so the level never steps below the bottom. Example: 50
		// becomes 49, toRawBrightness gives round(49 × 2.52 + 4) = 127, and the window gets 127 /
		// 255 ≈ 0.50.
		if (brightness >= 1) {
			brightness = brightness - 1;
			activity.currentBrightness = activity.toRawBrightness(brightness);
			android.provider.Settings.System
					.putInt(activity.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							activity.currentBrightness);
			int percentage = activity.toPercent(activity.currentBrightness);

			WindowManager.LayoutParams attributes = activity.getWindow()
					.getAttributes();
			attributes.screenBrightness = ((float) activity.currentBrightness / activity.maxBrightness);
			activity.getWindow().setAttributes(attributes);
			activity.brightnessText.setText(activity
					.toPercent(activity.currentBrightness)
					+ activity
							.getString(R.string.brightness_setting_percentage));
			activity.brightnessBar.setProgress(activity
					.toPercent(activity.currentBrightness));
		}

	}

}
