/*
 * Handles the cancel button of the 1x1 settings screen: it resets the shared WidgetView defaults,
 * clears the activity's static checkedFlags, removes the stored widget size preference and closes
 * the activity without setting a result of its own.
 */
package com.kk.optimizationrabbit.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class CancelClickListener1x1 implements View.OnClickListener {
	final WidgetSettings1x1Activity activity;

	CancelClickListener1x1(WidgetSettings1x1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WidgetView.resetDefaults();
		WidgetSettings1x1Activity.checkedFlags = "";

		// clear the stored widget size
		SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("WIDGET_SIZE_PREF_KEY");
		edit.commit();

		activity.finish();
	}
}
