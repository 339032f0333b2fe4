/*
 * Switches the 1x1 settings screen to its customize tab. The customize button is disabled and
 * shown with pink_on, the settings button is re-enabled with pink_off, and then the activity
 * refills its list through setupTextList.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

class CustomizeTab1x1Listener implements View.OnClickListener {
	final WidgetSettings1x1Activity activity;
	private final Button customizeButton;
	private final Button settingsButton;

	CustomizeTab1x1Listener(WidgetSettings1x1Activity activity, Button customizeButton, Button settingsButton) {
		this.activity = activity;
		this.customizeButton = customizeButton;
		this.settingsButton = settingsButton;
	}

	@Override
	public void onClick(View v) {
		// Disabling the active tab's button means a second click on it does not rebuild the list
		// again.
		customizeButton.setEnabled(false);
		customizeButton.setBackgroundResource(R.drawable.pink_on);
		settingsButton.setEnabled(true);
		settingsButton.setBackgroundResource(R.drawable.pink_off);
		activity.setupTextList();
	}
}
