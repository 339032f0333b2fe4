/*
 * Switches the 4x1 settings screen back to its icon tab. It flips the enabled state and drawables
 * of both tab buttons, rebuilds the icon rows, and copies the stored selection into the list's
 * checked positions.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

class WidgetSettingsTab4x1Listener implements View.OnClickListener {
	private final Button customizeButton;
	private final Button settingsButton;
	final WidgetSettings4x1Activity activity;

	WidgetSettingsTab4x1Listener(WidgetSettings4x1Activity activity, Button customizeButton, Button settingsButton) {
		this.activity = activity;
		this.customizeButton = customizeButton;
		this.settingsButton = settingsButton;
	}

	public void onClick(View v) {
		customizeButton.setEnabled(true);
		customizeButton.setBackgroundResource(R.drawable.pink_off);
		settingsButton.setEnabled(false);
		settingsButton.setBackgroundResource(R.drawable.pink_on);

		// loadIcons rebuilds the rows from selectionState first, and the loop below then writes
		// the same flags into checkedPositions.
		activity.loadIcons();
		String flags[] = WidgetSettings4x1Activity.selectionState
				.split(",");
		// checkedPositions is assigned in onItemClick; while it is null, only the row models carry
		// the selection. For example, "TRUE,FALSE," sets position 0 and clears position 1.
		if (WidgetSettings4x1Activity.checkedPositions != null) {
			for (int i = 0; i < flags.length; i++) {
				if (flags[i].equals("TRUE")) {
					WidgetSettings4x1Activity.checkedPositions.put(i, true);
				} else {
					WidgetSettings4x1Activity.checkedPositions.put(i, false);
				}
			}
		}
	}
}
