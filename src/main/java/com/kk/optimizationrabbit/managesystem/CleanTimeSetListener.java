/*
 * Stores the picked hour and minute in SettingActivity's calendar, shows them as the clean-time
 * summary, and saves the same text under the "clean_time" preference.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class CleanTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final SettingActivity settingActivity;

	CleanTimeSetListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		settingActivity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		settingActivity.calendar.set(Calendar.MINUTE, minute);
		String timeText = null;

		// Minutes below 10 get a leading zero, so 7:05 reads "7:05" rather than "7:5". The hour is
		// never padded, so 9:30 stays "9:30".
		if (settingActivity.calendar.get(Calendar.MINUTE) < 10) {
			timeText = settingActivity.calendar.get(Calendar.HOUR_OF_DAY) + ":0"
					+ settingActivity.calendar.get(Calendar.MINUTE);

		} else {
			timeText = settingActivity.calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ settingActivity.calendar.get(Calendar.MINUTE);

		}

		settingActivity.cleanTime.setSummary(timeText);
		settingActivity.editor.putString("clean_time", timeText);
		// commit writes the preference at once on this thread, using the editor held by
		// SettingActivity.
		settingActivity.editor.commit();

	}
}
