/*
 * Raises screen brightness by one percentage step per click, after switching the system to manual
 * mode, and pushes the new level to the system setting, the window, the label and the seek bar
 * through the shared activity.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class BrightnessUpListener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	BrightnessUpListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		int brightness = activity.toPercent(activity.currentBrightness);
		// The check lets 100 through: 101 maps to round(258.52) = 259, which toRawBrightness
		// clamps to 255, so the level stays at the top. Example: 49 becomes 50, which is raw 130
		// and window ≈ 0.51.
		if (brightness <= activity.maxProgress) {
			brightness = brightness + 1;
			activity.currentBrightness = activity.toRawBrightness(brightness);
			android.provider.Settings.System
					.putInt(activity.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							activity.currentBrightness);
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
