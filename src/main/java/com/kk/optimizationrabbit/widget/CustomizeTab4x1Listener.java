/*
 * Switches the 4x1 settings screen to its background tab. It swaps the enabled state and the
 * pink_on/pink_off drawables of the two tab buttons, then rebinds the shared list.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

class CustomizeTab4x1Listener implements View.OnClickListener {
	private final Button settingsButton;
	final WidgetSettings4x1Activity activity;
	private final Button customizeButton;

	CustomizeTab4x1Listener(WidgetSettings4x1Activity activity, Button customizeButton, Button settingsButton) {
		this.activity = activity;
		this.customizeButton = customizeButton;
		this.settingsButton = settingsButton;
	}

	public void onClick(View v) {
		customizeButton.setEnabled(false);
		customizeButton.setBackgroundResource(R.drawable.pink_on);
		settingsButton.setEnabled(true);
		settingsButton.setBackgroundResource(R.drawable.pink_off);

		// bindBackgroundList replaces both the adapter and the item click listener, so later row
		// clicks choose a background instead of toggling icons.
		activity.bindBackgroundList();
	}
}
