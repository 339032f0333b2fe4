/*
 * Sets 25 percent brightness on click after forcing manual mode. The same raw value goes to the
 * system setting, the window and currentBrightness, and the label and bar show 25.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class Set25Listener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	Set25Listener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		WindowManager.LayoutParams attributes =
				activity.getWindow().getAttributes();
		// toRawBrightness(25) = round(25 × 2.52 + 4) = 67, so the window gets 67 / 255 ≈ 0.26.
		// toPercent(67) is 25, so the up and down buttons step from 25.
		android.provider.Settings.System.putInt(
				activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				activity.toRawBrightness(25));
		attributes.screenBrightness = ((float) activity.toRawBrightness(25) / activity.maxBrightness);
		activity.getWindow().setAttributes(attributes);
		activity.currentBrightness = activity.toRawBrightness(25);
		activity.brightnessText.setText(25
				+ activity.getString(R.string.brightness_setting_percentage));
		activity.brightnessBar.setProgress(25);
	}

}
