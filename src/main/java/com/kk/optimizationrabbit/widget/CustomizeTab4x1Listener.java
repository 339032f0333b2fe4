package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

/**
 * Switches to the background tab, which replaces the adapter and click listener on the shared
 * list.
 */
class CustomizeTab4x1Listener implements View.OnClickListener {
	private final Button customizeButton;
	final WidgetSettings4x1Activity activity;
	private final Button settingsButton;

	CustomizeTab4x1Listener(WidgetSettings4x1Activity argsWidgetSettings4x1Activity, Button argsButton, Button argsButton2) {
		this.activity = argsWidgetSettings4x1Activity;
		this.settingsButton = argsButton;
		this.customizeButton = argsButton2;
	}

	public void onClick(View v) {
		settingsButton.setEnabled(false);
		settingsButton.setBackgroundResource(R.drawable.pink_on);
		customizeButton.setEnabled(true);
		customizeButton.setBackgroundResource(R.drawable.pink_off);

		activity.bindBackgroundList();
	}
}
