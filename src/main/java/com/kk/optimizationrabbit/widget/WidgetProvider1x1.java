/*
 * Draws the 1x1 home-screen widget from per-widget settings stored through WidgetDao. updateWidget
 * reads the widget's icon list, colour and border settings, fills the static lookup arrays from
 * ResourceLists and picks a layout. It then builds one RemoteViews and calls updateViews, which
 * sets each selected slot's icon, brightness and click action before the views are pushed. All
 * this state lives in static fields shared across calls. updateViews therefore works only after
 * updateWidget has filled them, and each widget id must be drawn completely before the next.
 * onUpdate runs this for every id, and onDeleted drops the stored settings of removed widgets.
 */
package com.kk.optimizationrabbit.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.kk.optimizationrabbit.MainActivity;
import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.database.WidgetDao;
import com.kk.optimizationrabbit.managesystem.OptimizeProgressActivity;
import com.kk.optimizationrabbit.soundvolume.SoundVolumeMainActivity;
import com.kk.optimizationrabbit.widget.setting.AirplaneModeSettingActivity;
import com.kk.optimizationrabbit.widget.setting.BatterySettingActivity;
import com.kk.optimizationrabbit.widget.setting.BrightnessSettingActivity;
import com.kk.optimizationrabbit.widget.setting.GpsSettingActivity;
import com.kk.optimizationrabbit.widget.setting.ScreenRotationSettingActivity;
import com.kk.optimizationrabbit.widget.setting.SoundSettingActivity;
import com.kk.optimizationrabbit.widget.setting.WifiSettingActivity;

public class WidgetProvider1x1 extends AppWidgetProvider {
	private static WidgetDao settingsStore;
	private static int[] iconIds;
	private static String[] actionNames;
	private static int[] clickViewIds;
	private static int[] imageViewIds;
	private static int[] borderViewIds;
	/**
	 * updateWidget fills these in slot order: iconResources[k] is the image for the k-th selected
	 * icon, and iconIndexes[k] is its position in ResourceLists, which also indexes actionNames.
	 */
	private static int[] iconResources;
	private static int[] iconIndexes;
	private static boolean showBorder = false;
	/**
	 * updateWidget rebuilds this for each widget and updateViews then fills it, so it only holds
	 * the widget currently being drawn.
	 */
	private static RemoteViews remoteViews = null;
	
	/**
	 * size is the number of selected icons, so slots beyond it are never read. Each slot's action
	 * name comes from iconIndexes and is compared with fixed positions of actionNames. Index 0
	 * opens the app, 1 to 6 are toggles whose icon dims with their state, and 8 swaps its image by
	 * sound mode. Any other entry falls back to a broadcast named by the action itself.
	 */
	public static void updateViews(int size, Context context, int appWidgetId) {
		for (int i = 0; i < size; ++i) {

			// Full opacity is the default, so slots without a status check stay bright.
			remoteViews.setInt(imageViewIds[i], "setAlpha", 255);

			if (actionNames[iconIndexes[i]].equals(actionNames[1])) {
				// A feature that is off is drawn at alpha 100 of 255, about 40% opaque, and one
				// that is on at full 255. The same rule repeats for GPS, Bluetooth, airplane mode,
				// rotation and battery.
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_wifi))
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				else
					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
			} else if (actionNames[iconIndexes[i]].equals(actionNames[2])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_gps)) {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				} else {

					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
				}
			} else if (actionNames[iconIndexes[i]].equals(actionNames[3])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_bluetooth)) {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
				}
			} else if (actionNames[iconIndexes[i]].equals(actionNames[4])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_airplane_mode)) {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
				}
			} else if (actionNames[iconIndexes[i]].equals(actionNames[5])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_screen_rotation)) {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
				}
			} else if (actionNames[iconIndexes[i]].equals(actionNames[6])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.main_icon_battery)) {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
				}
			} else
				remoteViews.setInt(imageViewIds[i], "setAlpha", 255);
			// The sound slot ignores iconResources and takes its image from the stored sound mode,
			// so it follows mode changes without any edit to the icon list.
			if(actionNames[iconIndexes[i]].equals(actionNames[8])) {
				if (FunctionStatus.getSoundMode(context).equals(
						"mediaSilent")) {
					remoteViews.setImageViewResource(imageViewIds[i],
							R.drawable.volume_icon_silent);
				} else if (FunctionStatus.getSoundMode(context).equals(
						"mediaVibrate")) {
					remoteViews.setImageViewResource(imageViewIds[i],
							R.drawable.volume_icon_vibration);
				} else {
					remoteViews.setImageViewResource(imageViewIds[i],
							R.drawable.main_icon_volume);
				}
			}
			else
				remoteViews.setImageViewResource(imageViewIds[i],
						iconResources[i]);
			
			// Dividers sit between slots: slot i draws into border view i-1, so two icons get one
			// divider and a single icon gets none.
			if (showBorder && (i >= 1)) {
				remoteViews.setImageViewBitmap(borderViewIds[i - 1],
						CreateBitmap.createLineBitmap());
				remoteViews.setInt(borderViewIds[i - 1], "setAlpha", 125);
			}
			
			// Activity targets use appWidgetId as the request code, so each placed widget gets its
			// own PendingIntent for the same activity.
			if (actionNames[iconIndexes[i]].equals(actionNames[0])) {
				Intent launchAppIntent = new Intent(context, MainActivity.class);
				PendingIntent launchAppPendingIntent = PendingIntent
						.getActivity(context, appWidgetId, launchAppIntent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
			} else if (actionNames[iconIndexes[i]].equals(actionNames[1])) {
				Intent launchAppIntent = new Intent(context, WifiSettingActivity.class);
				PendingIntent launchAppPendingIntent = PendingIntent
						.getActivity(context, appWidgetId, launchAppIntent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
			} else if (actionNames[iconIndexes[i]].equals(actionNames[2])) {
				Intent launchAppIntent = new Intent(context, GpsSettingActivity.class);
				PendingIntent launchAppPendingIntent = PendingIntent
						.getActivity(context, appWidgetId, launchAppIntent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
			} else if (actionNames[iconIndexes[i]].equals(actionNames[3])) {
				// Bluetooth, like sleep below, is sent as a custom-action broadcast with request
				// code 0, so every widget shares one PendingIntent for it.
				Intent launchAppIntent = new Intent("com.kk.optimizationrabbit.widget.setting.BLUETOOTH");
				PendingIntent launchAppPendingIntent = PendingIntent
						.getBroadcast(context, 0, launchAppIntent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
			} else if (actionNames[iconIndexes[i]].equals(actionNames[4])) {
				Intent launchAppIntent = new Intent(context, AirplaneModeSettingActivity.class);
				PendingIntent launchAppPendingIntent = PendingIntent
						.getActivity(context, appWidgetId, launchAppIntent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
				} else if (actionNames[iconIndexes[i]].equals(actionNames[5])) {
					Intent launchAppIntent = new Intent(context, ScreenRotationSettingActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
			} 

				else if(actionNames[iconIndexes[i]].equals(actionNames[6])) {
					Intent launchAppIntent = new Intent(context, BatterySettingActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
				else if(actionNames[iconIndexes[i]].equals(actionNames[7])) {
					Intent launchAppIntent = new Intent(context, BrightnessSettingActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
					
				else if(actionNames[iconIndexes[i]].equals(actionNames[8])) {
					Intent launchAppIntent = new Intent(context, SoundSettingActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
					
				else if(actionNames[iconIndexes[i]].equals(actionNames[9])) {
					Intent launchAppIntent = new Intent(context, SoundVolumeMainActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
				else if(actionNames[iconIndexes[i]].equals(actionNames[10])) {
					Intent launchAppIntent = new Intent(context, OptimizeProgressActivity.class);
					PendingIntent launchAppPendingIntent = PendingIntent
							.getActivity(context, appWidgetId, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
				else if(actionNames[iconIndexes[i]].equals(actionNames[11])) {
					Intent launchAppIntent = new Intent("com.kk.optimizationrabbit.widget.setting.SLEEP");
					PendingIntent launchAppPendingIntent = PendingIntent
							.getBroadcast(context, 0, launchAppIntent, 0);
					remoteViews.setOnClickPendingIntent(clickViewIds[i],
							launchAppPendingIntent);
				}
				else {
				// In the fallback, the action name itself is broadcast, keyed by appWidgetId.
				Intent launchAppIntent = new Intent(actionNames[iconIndexes[i]]);

				PendingIntent launchAppPendingIntent = PendingIntent
						.getBroadcast(context, appWidgetId, launchAppIntent, 0);

				remoteViews.setOnClickPendingIntent(clickViewIds[i],
						launchAppPendingIntent);
			}
		}
	}

	/**
	 * Settings are read fresh on every call. iconList is a comma-separated list of flags lined up
	 * with ResourceLists.widgetIconIds, and only entries exactly equal to TRUE are shown.
	 */
	static void updateWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {
		int layoutId;
		settingsStore = new WidgetDao(context);
		iconIds = ResourceLists.widgetIconIds;
		imageViewIds = ResourceLists.widgetIconViewIds;
		borderViewIds = ResourceLists.widgetBorderIds;
		actionNames = ResourceLists.widgetActions;
		clickViewIds = ResourceLists.widgetButtonIds;
		
		String iconList = settingsStore.getWidgetValue(appWidgetId, "iconList");
		String background = settingsStore.getWidgetValue(appWidgetId, "lineColor");
		Log.d("check bg", ":" + background);
		
		// lineColor chooses the layout colour; null, or any value other than pink, orange or
		// green, gives the default widget_1x1 layout.
		if(background != null) {
			if(background.equals("widgetBg_pink")) 
				layoutId = R.layout.widget_1x1_pink;
			else if(background.equals("widgetBg_orange"))
				layoutId = R.layout.widget_1x1_orange;
			else if(background.equals("widgetBg_green"))
				layoutId = R.layout.widget_1x1_green;
			else 
				layoutId = R.layout.widget_1x1;
			
		} else layoutId = R.layout.widget_1x1;
		
		if (iconList != null) {
			String[] icons = iconList.split(",");
			iconResources = new int[icons.length];
			iconIndexes = new int[icons.length];
			int totalIcons = 0;
			// Compacts the flags into slots. For FALSE,TRUE,FALSE,TRUE the loop stores iconIds[1]
			// and iconIds[3] in slots 0 and 1 with iconIndexes 1 and 3, and totalIcons ends at 2.
			// The arrays keep length 4, but only the first two entries are used.
			for (int i = 0; i < icons.length; i++) {
				if (icons[i].equals("TRUE")) {
					iconResources[totalIcons] = iconIds[i];
					iconIndexes[totalIcons] = i;
					totalIcons++;
				}
			}

			// showBorder must be set before updateViews reads it, and only the exact string TRUE
			// turns it on.
			if (settingsStore.getWidgetValue(appWidgetId, "border").equals("TRUE"))
				showBorder = true;
			else
				showBorder = false;
			// A new RemoteViews for each widget keeps one widget's slots from leaking into
			// another's.
			remoteViews = new RemoteViews(context.getPackageName(), layoutId);

			updateViews(totalIcons, context, appWidgetId);
			// Nothing reaches the home screen until this push, because updateViews only edits the
			// local RemoteViews.
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
		// Without a stored iconList the widget is left alone until its settings screen saves.
	}


	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// The stored settings of each deleted id are removed through WidgetDao.
		settingsStore = new WidgetDao(context);
		for(int id : appWidgetIds) {
			settingsStore.deleteWidget(id);
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Passing the call to the base class keeps the standard routing of update and delete
		// broadcasts to onUpdate and onDeleted.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each requested id is drawn in turn, and because the state is shared and static, these
		// calls must not interleave.
		for (int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

}
