/*
 * Sets 75 percent brightness on click after forcing manual mode. The same raw value goes to the
 * system setting, the window and currentBrightness, and the label and bar show 75.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class Set75Listener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	Set75Listener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		WindowManager.LayoutParams attributes =
				activity.getWindow().getAttributes();
		// toRawBrightness(75) = round(75 × 2.52 + 4) = 193, so the window gets 193 / 255 ≈ 0.76.
		// toPercent(193) is 75, so the up and down buttons step from 75.
		android.provider.Settings.System.putInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				activity.toRawBrightness(75));
		attributes.screenBrightness = ((float) activity.toRawBrightness(75) / activity.maxBrightness);
		activity.getWindow().setAttributes(attributes);
		activity.currentBrightness = activity.toRawBrightness(75);
		activity.brightnessText.setText(75
				+ activity.getString(R.string.brightness_setting_percentage));
		activity.brightnessBar.setProgress(75);
	}

}
