/*
 * Sets the lowest level on click: forces manual mode, writes raw 4 to the system setting and 4 /
 * 255 ≈ 0.016 to the window, and shows 0 percent on the label and bar.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class Set0Listener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	Set0Listener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.disableAutoMode();
		WindowManager.LayoutParams attributes = activity.getWindow()
				.getAttributes();
		// 4 equals minBrightness and toRawBrightness(0), so toPercent gives 0 and the up and down
		// buttons continue from the same point.
		android.provider.Settings.System.putInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, 4);
		attributes.screenBrightness = 4.0F / activity.maxBrightness;
		activity.getWindow().setAttributes(attributes);
		activity.currentBrightness = 4;
		activity.brightnessText.setText(0
				+ activity.getString(R.string.brightness_setting_percentage));
		activity.brightnessBar.setProgress(0);
	}

}
