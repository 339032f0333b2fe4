/*
 * Sets 50 percent brightness on click after forcing manual mode. The same raw value goes to the
 * system setting, the window and currentBrightness, and the label and bar show 50.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class Set50Listener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	Set50Listener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		WindowManager.LayoutParams attributes =
				activity.getWindow().getAttributes();
		// toRawBrightness(50) = round(50 × 2.52 + 4) = 130, so the window gets 130 / 255 ≈ 0.51.
		// toPercent(130) is 50, so the up and down buttons step from 50.
		android.provider.Settings.System.putInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				activity.toRawBrightness(50));
		attributes.screenBrightness = ((float) activity.toRawBrightness(50) / activity.maxBrightness);
		activity.getWindow().setAttributes(attributes);
		activity.currentBrightness = activity.toRawBrightness(50);
		activity.brightnessText.setText(50
				+ activity.getString(R.string.brightness_setting_percentage));
		activity.brightnessBar.setProgress(50);
	}

}
