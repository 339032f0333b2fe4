/*
 * Handles the save button of the 1x1 settings screen. When at least one icon is selected, it
 * stores the checked flags, the background and the icon type for the widget id through the
 * activity's static configStore, redraws the widget through WidgetProvider1x1 and returns
 * RESULT_OK with the id. Otherwise it shows an error toast. Either way it then clears the shared
 * state and the size preference and finishes.
 */
package com.kk.optimizationrabbit.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;

class SaveClickListener1x1 implements View.OnClickListener {
	final WidgetSettings1x1Activity activity;

	SaveClickListener1x1(WidgetSettings1x1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With nothing selected, no row is written and no result is set, so the activity keeps the
		// result it already holds.
		if (WidgetSettings1x1Activity.selectedCount != 0) {
			Log.d("check save", ":" + WidgetSettings1x1Activity.widgetView.getWidgetBg());
			WidgetSettings1x1Activity.configStore.insertWidget(WidgetSettings1x1Activity.appWidgetId, WidgetSettings1x1Activity.checkedFlags, "", "",
					WidgetSettings1x1Activity.widgetView.getWidgetBg(), WidgetSettings1x1Activity.widgetView.getWidgetBg(), "");
			WidgetSettings1x1Activity.configStore.insertIconType(WidgetSettings1x1Activity.appWidgetId, WidgetSettings1x1Activity.widgetView
					.getIconType());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
			// The writes come before updateWidget, which receives only the context, the manager
			// and the widget id, not the new settings.
			WidgetProvider1x1.updateWidget(activity, appWidgetManager, WidgetSettings1x1Activity.appWidgetId);
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetSettings1x1Activity.appWidgetId);
			activity.setResult(Activity.RESULT_OK, resultValue);
		} else {
			Toast.makeText(activity, activity.getString(R.string.widget_settings_err), Toast.LENGTH_SHORT).show();
		}
		// The reset must follow the save, because getWidgetBg and getIconType return the same
		// static values that resetDefaults overwrites.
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
