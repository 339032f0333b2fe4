/*
 * Handles the save button of the 4x1 settings screen. With a non-empty selection, it writes
 * selectionState, the background and the icon type for widgetId through settingsStore, refreshes
 * the widget through WidgetProvider4x1 and returns RESULT_OK with the id. With an empty selection
 * it only shows the error toast. Both paths then clear the static selection and the size key and
 * close the activity.
 */
package com.kk.optimizationrabbit.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;

class SaveClickListener4x1 implements View.OnClickListener {
	final WidgetSettings4x1Activity activity;

	SaveClickListener4x1(WidgetSettings4x1Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// selectedCount may exceed 8 here, because onItemClick can count more checks than it marks
		// TRUE; only zero blocks the save.
		if (WidgetSettings4x1Activity.selectedCount != 0) {

			// The same getWidgetBg value fills two arguments and three text arguments are empty.
			WidgetSettings4x1Activity.settingsStore.insertWidget(WidgetSettings4x1Activity.widgetId, WidgetSettings4x1Activity.selectionState, "", "",
					WidgetSettings4x1Activity.widgetView.getWidgetBg(), WidgetSettings4x1Activity.widgetView.getWidgetBg(), "");
			WidgetSettings4x1Activity.settingsStore.insertIconType(WidgetSettings4x1Activity.widgetId, WidgetSettings4x1Activity.widgetView.getIconType());

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);

			WidgetProvider4x1.updateWidget(activity, appWidgetManager, WidgetSettings4x1Activity.widgetId);

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettings4x1Activity.widgetId);
			activity.setResult(Activity.RESULT_OK, resultValue);

		} else {
			Toast.makeText(activity, activity.getString(R.string.widget_settings_err), Toast.LENGTH_SHORT).show();
		}
		// This runs after the getters above, since resetDefaults overwrites the static background
		// and icon type they return.
		WidgetView.resetDefaults();
		WidgetSettings4x1Activity.selectionState = "";

		// clear the stored widget size
		SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("WIDGET_SIZE_PREF_KEY");
		edit.commit();

		activity.finish();
	}
}
