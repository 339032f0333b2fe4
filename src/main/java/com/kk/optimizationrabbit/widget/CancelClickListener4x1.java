/*
 * Handles the cancel button of the 4x1 settings screen by undoing the shared configuration state
 * and closing the activity.
 */
package com.kk.optimizationrabbit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class CancelClickListener4x1 implements View.OnClickListener {
	final WidgetSettings4x1Activity activity;

	CancelClickListener4x1(WidgetSettings4x1Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		WidgetView.resetDefaults();
		// With selectionState empty, the next decodeSelection treats every icon as unchecked.
		WidgetSettings4x1Activity.selectionState = "";

		// clear the stored widget size
		SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("WIDGET_SIZE_PREF_KEY");
		edit.commit();

		// onCreate already set RESULT_CANCELED, carrying the widget id when extras were present,
		// so finishing here cancels the configuration.
		activity.finish();
	}
}
