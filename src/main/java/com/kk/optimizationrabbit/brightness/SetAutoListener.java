/*
 * Returns the system to automatic brightness on click. It writes the 50 percent raw level, applies
 * it to the window, then sets the mode to automatic and shows the auto label with the bar at 50.
 */
package com.kk.optimizationrabbit.brightness;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class SetAutoListener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	SetAutoListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WindowManager.LayoutParams attributes = activity.getWindow()
				.getAttributes();
		// toRawBrightness(50) is 130, so the window gets ≈ 0.51. Unlike the other buttons, this
		// one neither calls disableAutoMode nor changes currentBrightness, so OK saves the level
		// held before this click.
		Settings.System.putInt(activity.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS,
				activity.toRawBrightness(50));
		attributes.screenBrightness = ((float) activity.toRawBrightness(50) / activity.maxBrightness);
		activity.getWindow().setAttributes(attributes);
		Settings.System
				.putInt(activity.getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
						android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		activity.brightnessBar.setProgress(50);
		activity.brightnessText.setText(activity
				.getString(R.string.brightness_setting_auto));
	}

}
