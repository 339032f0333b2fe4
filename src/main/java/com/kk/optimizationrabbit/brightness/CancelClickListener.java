/*
 * Discards the changes made on the screen and closes it. If the system was in manual mode at
 * launch, the level read then goes back to the system setting and the window. Otherwise the 50
 * percent level is written and automatic mode is restored. The quit menu item and Back follow the
 * same steps.
 */
package com.kk.optimizationrabbit.brightness;

import android.view.View;
import android.view.WindowManager;

import com.kk.optimizationrabbit.R;

class CancelClickListener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	CancelClickListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Branches on the mode captured at launch, not on the current system mode, which the other
		// listeners may have switched to manual.
		if (!activity.autoMode) {
			// Manual mode is forced so that the restored raw value governs the screen.
			activity.disableAutoMode();
			WindowManager.LayoutParams attributes =
					activity.getWindow().getAttributes();
			android.provider.Settings.System
					.putInt(
							activity.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							Integer.parseInt(activity.savedBrightness));
			attributes.screenBrightness = ((float) Integer
					.parseInt(activity.savedBrightness) / activity.maxBrightness);
			activity.getWindow().setAttributes(attributes);
			activity.finish();
		} else {
			// Writes 130 (50 percent) to the setting and 130 / 255 ≈ 0.51 to the window before the
			// mode goes back to automatic.
			WindowManager.LayoutParams attributes = activity.getWindow()
					.getAttributes();
			android.provider.Settings.System.putInt(
					activity.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS,
					activity.toRawBrightness(50));
			attributes.screenBrightness = ((float) activity
					.toRawBrightness(50) / activity.maxBrightness);
			activity.getWindow().setAttributes(attributes);

			android.provider.Settings.System
					.putInt(activity.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
							android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			// The bar and label are updated just before finish.
			activity.brightnessBar.setProgress(50);
			activity.brightnessText.setText(activity
					.getString(R.string.brightness_setting_auto));
			activity.finish();
		}
	}

}
