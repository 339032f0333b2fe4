/*
 * Renders the 4x1 home-screen widget from the settings stored for each widget id. onUpdate hands
 * each id to updateWidget, which reads the stored icon flags, background colour and border flag,
 * compacts the enabled items into slot order, and picks a layout sized to that count. updateViews
 * then fills each slot with its icon, its opacity, an optional divider and a click PendingIntent,
 * and updateWidget pushes the finished RemoteViews. All working data sits in static fields, so
 * updateViews relies on updateWidget having filled them for the same widget just before. onDeleted
 * drops the stored settings of removed widgets.
 */
package com.kk.optimizationrabbit.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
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

/**
 * 4x1 規格Widget的Provider
 *
 */
public class WidgetProvider4x1 extends AppWidgetProvider {
	/**
	 * Rebuilt for each widget by updateWidget; updateViews writes into whatever instance is
	 * current, so it must not run before updateWidget has created it.
	 */
	private static RemoteViews remoteViews = null;

	private static WidgetDao configStore;
	/**
	 * Every icon resource in itemKeys order; position i of the stored iconList flags maps to index
	 * i here.
	 */
	private static int[] allIconResIds;
	private static int[] iconViewIds;
	/**
	 * Layout resources for the chosen background colour, indexed by enabled icon count minus one.
	 */
	private static int[] backgroundResIds;
	/**
	 * Compacted icon resources: slot k holds the icon of the k-th enabled item, parallel to
	 * enabledIndices.
	 */
	private static int[] enabledIconResIds;
	private static String[] itemKeys;
	/**
	 * View ids that receive the click PendingIntent, one per slot position.
	 */
	private static int[] clickViewIds;
	/**
	 * Divider image views; divider j sits between slot j and slot j+1.
	 */
	private static int[] bitmapViewIds;
	/**
	 * Original itemKeys index of each compacted slot; for flags "FALSE,TRUE,FALSE,TRUE" this
	 * becomes {1, 3}.
	 */
	private static int[] enabledIndices;
	private static boolean borderEnabled = false;

	/**
	 * 依所設定的選項更新widget圖示的狀態
	 * @param enabledCount 設定的圖示數
	 * @param context context
	 * @param appWidgetId 此widget的ID
	 */
	public static void updateViews(int enabledCount, Context context, int appWidgetId) {
		// Each slot's item is itemKeys[enabledIndices[i]], and comparing it with fixed itemKeys
		// positions picks the state check, icon and click target; full opacity is set first so a
		// reused slot never keeps an earlier dim value.
		for (int i = 0; i < enabledCount; i++) {
			remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
			if (itemKeys[enabledIndices[i]].equals(itemKeys[1])) {
				// Items 1 to 6 are toggles: the icon is drawn at alpha 100 when FunctionStatus
				// reports the function off for that drawable and at 255 when on.
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_wifi)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[2])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_gps)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[3])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_bluetooth)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[4])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_airplane_mode)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[5])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.widget_screen_rotation)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[6])) {
				if (!FunctionStatus.refreshStatus(context, R.drawable.main_icon_battery)) {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 100);
				} else {
					remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
				}
			} else {
				// Items without an on/off state stay fully opaque.
				remoteViews.setInt(iconViewIds[i], "setAlpha", 255);
			}

//			若為音量快捷鍵，則需依現在的手機音量設定來更換icon
			if (itemKeys[enabledIndices[i]].equals(itemKeys[8])) {
				// The volume item's icon follows the current sound mode; any mode other than the
				// two named strings shows the normal volume icon.
				if (FunctionStatus.getSoundMode(context).equals("mediaSilent")) {
					remoteViews.setImageViewResource(iconViewIds[i], R.drawable.volume_icon_silent);
				} else if (FunctionStatus.getSoundMode(context).equals("mediaVibrate")) {
					remoteViews.setImageViewResource(iconViewIds[i], R.drawable.volume_icon_vibration);
				} else {
					remoteViews.setImageViewResource(iconViewIds[i], R.drawable.main_icon_volume);
				}
			} else {
				// Other items use the compacted icon resource for this slot.
				remoteViews.setImageViewResource(iconViewIds[i], enabledIconResIds[i]);
			}

			if (borderEnabled) {
				// Dividers are drawn from the second slot on, each to the left of its slot, so n
				// icons get n-1 dividers; for 3 icons, dividers 0 and 1.
				if (i >= 1) {
					remoteViews.setImageViewBitmap(bitmapViewIds[i - 1], CreateBitmap.createLineBitmap());
					remoteViews.setInt(bitmapViewIds[i - 1], "setAlpha", 125); // 125代表透明度是50%，0透明~255不透明
				}
			}

			// Activity targets use appWidgetId as the request code so each widget instance gets
			// its own PendingIntent; with flags 0 an existing matching PendingIntent is reused
			// rather than replaced.
			if (itemKeys[enabledIndices[i]].equals(itemKeys[0])) {
				Intent intent = new Intent(context, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[1])) {
				// 執行setting的intent
				Intent intent = new Intent(context, WifiSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[2])) {
				// 執行setting的intent
				Intent intent = new Intent(context, GpsSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[3])) {
				// Broadcast with a custom action and request code 0, so every widget instance
				// shares one PendingIntent for it.
				Intent intent = new Intent("com.kk.optimizationrabbit.widget.setting.BLUETOOTH");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[4])) {
				// 執行setting的intent
				Intent intent = new Intent(context, AirplaneModeSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[5])) {
				// 執行setting的intent
				Intent intent = new Intent(context, ScreenRotationSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[6])) {
				// 執行setting的intent
				Intent intent = new Intent(context, BatterySettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[7])) {
				// 執行setting的intent
				Intent intent = new Intent(context, BrightnessSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[8])) {
				// 執行setting的intent
				Intent intent = new Intent(context, SoundSettingActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[9])) {
				// 執行setting的intent
				Intent intent = new Intent(context, SoundVolumeMainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[10])) {
				// 執行setting的intent
				Intent intent = new Intent(context, OptimizeProgressActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else if (itemKeys[enabledIndices[i]].equals(itemKeys[11])) {
				Intent intent = new Intent("com.kk.optimizationrabbit.widget.setting.SLEEP");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			} else {
				// Any other key is used directly as the broadcast action.
				Intent intent = new Intent(itemKeys[enabledIndices[i]]);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, 0);
				remoteViews.setOnClickPendingIntent(clickViewIds[i], pendingIntent);
			}
		}

	}

	/**
	 * 更新widget的icon樣式和背景色
	 * @param context context
	 * @param appWidgetManager
	 * @param appWidgetId
	 */
	static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		// The static lookup tables are reassigned on each call, so each widget update starts from
		// ResourceLists.
		configStore = new WidgetDao(context);
		allIconResIds = ResourceLists.widgetIconIds;
		iconViewIds = ResourceLists.widgetIconViewIds;
		bitmapViewIds = ResourceLists.widgetBorderIds;
		itemKeys = ResourceLists.widgetActions;
		clickViewIds = ResourceLists.widgetButtonIds;

		// iconList is a comma-separated TRUE/FALSE flag per item; lineColor names the background.
		String enabledIconList = configStore.getWidgetValue(appWidgetId, "iconList");
		String background = configStore.getWidgetValue(appWidgetId, "lineColor");

		// A missing or unrecognised colour falls back to the default 4x1 layouts.
		if (background != null) {
			if (background.equals("widgetBg_pink")) {
				backgroundResIds = ResourceLists.widget4x1PinkLayoutIds;
			} else if (background.equals("widgetBg_orange")) {
				backgroundResIds = ResourceLists.widget4x1OrangeLayoutIds;
			} else if (background.equals("widgetBg_green")) {
				backgroundResIds = ResourceLists.widget4x1GreenLayoutIds;
			} else {
				backgroundResIds = ResourceLists.widget4x1LayoutIds;
			}
		} else {
			backgroundResIds = ResourceLists.widget4x1LayoutIds;
		}

		// If no icon list is stored, the widget is left alone until its settings screen saves.
		if (enabledIconList != null) {
			// 將所有允許的wiget icon資源id轉成array
			String[] iconArray = enabledIconList.split(",");
			enabledIconResIds = new int[iconArray.length];
			enabledIndices = new int[iconArray.length];

			// 所有設定的wiget icon資源id，設定成實際要顯示的resouce id
			int iconeCount = 0;
			// Only entries exactly equal to "TRUE" are kept; for "TRUE,FALSE,TRUE" slots 0 and 1
			// get icons 0 and 2, and iconeCount ends at 2.
			for (int i = 0; i < iconArray.length; i++) {
				if (iconArray[i].equals("TRUE")) {
					enabledIconResIds[iconeCount] = allIconResIds[i];
					enabledIndices[iconeCount] = i;
					iconeCount++;
				}
			}
			// The border flag is read per widget and overwrites the shared field each time.
			if (configStore.getWidgetValue(appWidgetId, "border").equals("TRUE")) {
				borderEnabled = true;
			} else {
				borderEnabled = false;
			}

			// The layout comes from the enabled count: 3 icons select backgroundResIds[2], so that
			// layout must expose at least that many icon, click and divider views.
			remoteViews = new RemoteViews(context.getPackageName(), backgroundResIds[iconeCount - 1]);

			updateViews(iconeCount, context, appWidgetId);
			// Pushed only after every slot is filled, so the host sees a complete update.
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Each deleted id's stored settings are removed so a later widget reusing that id does not
		// inherit them.
		configStore = new WidgetDao(context);
		for (int appWidgetId : appWidgetIds) {
			configStore.deleteWidget(appWidgetId);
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
		// AppWidgetProvider's base onReceive dispatches the widget broadcasts to onUpdate,
		// onDeleted, onEnabled and onDisabled.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		/*
		 * 當有更動widget時才會進入更新widget中，如有多個widget
		 * 則用循環將有的widget進行更新
		 */
		for (int appWidgetId : appWidgetIds) {
			// Widgets are updated one after another; since the fields are shared statics, each
			// call overwrites the previous widget's data.
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}
}
