/*
 * Switches the 1x1 settings screen back to its icon tab. It re-enables the customize button with
 * pink_off, disables the settings button with pink_on, reloads the icons through loadIcons, and
 * then reapplies the stored checkedFlags to the activity's shared checkedItems array.
 */
package com.kk.optimizationrabbit.widget;

import android.view.View;
import android.widget.Button;

import com.kk.optimizationrabbit.R;

class WidgetSettingsTab1x1Listener implements View.OnClickListener {

	final WidgetSettings1x1Activity activity;
	private final Button settingsButton;
	private final Button customizeButton;

	WidgetSettingsTab1x1Listener(WidgetSettings1x1Activity activity, Button customizeButton, Button settingsButton) {
		this.activity = activity;
		this.customizeButton = customizeButton;
		// The second button argument is stored as settingsButton, as in the 4x1 variant.
		this.settingsButton = settingsButton;
	}

	public void onClick(View v) {
		customizeButton.setEnabled(true);
		customizeButton.setBackgroundResource(R.drawable.pink_off);
		settingsButton.setEnabled(false);
		settingsButton.setBackgroundResource(R.drawable.pink_on);

		activity.loadIcons();
		// Entries are copied by index, and only "TRUE" sets a position. Because an empty
		// checkedFlags splits into one empty entry, it clears position 0. When checkedItems is
		// null, nothing is copied.
		String[] flags = WidgetSettings1x1Activity.checkedFlags.split(",");
		if (WidgetSettings1x1Activity.checkedItems != null) {
			for (int i = 0; i < flags.length; i++) {
				if (flags[i].equals("TRUE")) {
					WidgetSettings1x1Activity.checkedItems.put(i, true);
				} else {
					WidgetSettings1x1Activity.checkedItems.put(i, false);
				}
			}
		}
	}
}
