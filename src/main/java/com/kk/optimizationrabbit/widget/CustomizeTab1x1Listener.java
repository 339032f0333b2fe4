package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

/**
 * Switches to the customize tab and rebuilds the list with setupTextList.
 */
class CustomizeTab1x1Listener implements View.OnClickListener {
	final WidgetSettings1x1Activity activity;
	private final Button settingsButton;
	private final Button customizeButton;

	CustomizeTab1x1Listener(WidgetSettings1x1Activity argsWidgetSettings1x1Activity, Button argsButton, Button argsButton2) {
		this.activity = argsWidgetSettings1x1Activity;
		this.settingsButton = argsButton;
		this.customizeButton = argsButton2;
	}

	@Override
	public void onClick(View v) {
		settingsButton.setEnabled(false);
		settingsButton.setBackgroundResource(R.drawable.pink_on);
		customizeButton.setEnabled(true);
		customizeButton.setBackgroundResource(R.drawable.pink_off);
		activity.setupTextList();
	}
}
