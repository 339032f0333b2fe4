/*
 * Keeps the chosen brightness when OK is pressed. It stores the raw currentBrightness under
 * "BRIGHTNESS_PREF_KEY" in the private "pref" preferences, then closes without restoring anything,
 * so the level already written by the listeners stays in effect.
 */
package com.kk.optimizationrabbit.brightness;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SaveSettingsClickListener implements View.OnClickListener {
	final BrightnessSettingMainActivity activity;

	SaveSettingsClickListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 設定値を共有領域に保存
		SharedPreferences sharedPreferences =
				activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("BRIGHTNESS_PREF_KEY",
				activity.currentBrightness);
		// commit writes synchronously, before finish runs.
		editor.commit();
		activity.finish();
	}

}
