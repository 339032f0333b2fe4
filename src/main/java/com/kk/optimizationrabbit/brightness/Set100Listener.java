/*
 * Sets full brightness on click after forcing manual mode. It updates the system setting, the
 * window, currentBrightness, the label and the bar together.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class Set100Listener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	Set100Listener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		WindowManager.LayoutParams attributes =
				activity.getWindow().getAttributes();
		// toRawBrightness(100) computes round(256) = 256 and clamps it to 255, so the window gets
		// 255 / 255 = 1.0. The conversion runs three times below with the same result.
		android.provider.Settings.System.putInt(
				activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				activity.toRawBrightness(100));
		attributes.screenBrightness = ((float) activity.toRawBrightness(100) / activity.maxBrightness);
		activity.getWindow().setAttributes(attributes);
		activity.currentBrightness = activity.toRawBrightness(100);
		activity.brightnessText
				.setText(100
						+ activity
								.getString(R.string.brightness_setting_percentage));
		activity.brightnessBar.setProgress(100);
	}

}
