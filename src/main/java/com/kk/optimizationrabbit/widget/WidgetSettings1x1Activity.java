/*
 * Configuration screen for the 1x1 widget, where the user picks one icon, shown as a count out of
 * 1. The selection lives in static fields: checkedFlags is a comma-separated TRUE/FALSE entry per
 * icon, kept in step with the ListView's checked positions and mirrored in the WidgetView preview.
 * onCreate marks the widget size in preferences, sets a cancelled result carrying the widget id,
 * loads resource lists and wires the tab, save and cancel listeners, then loadIcons runs
 * applySelection before setupIconList builds the list. onItemClick enforces the single-icon limit,
 * and onDestroy clears the shared selection and the size preference.
 */
package com.kk.optimizationrabbit.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.database.WidgetDao;
import com.kk.optimizationrabbit.widget.adapter.CustomizeItem;
import com.kk.optimizationrabbit.widget.adapter.CustomizeListAdapter;
import com.kk.optimizationrabbit.widget.adapter.SettingItem;
import com.kk.optimizationrabbit.widget.adapter.SettingListAdapter;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

/**
 * 1x1 規格Widget的設定頁
 *
 */
public class WidgetSettings1x1Activity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Row models for the icon list and the text list; both are cleared and rebuilt each time their
	 * list is shown.
	 */
	private static List<SettingItem> iconItems = new ArrayList<SettingItem>();
	private static List<CustomizeItem> textItems = new ArrayList<CustomizeItem>();
	private static ListView listView;
	private static TextView countText;
	private static int[] iconTypeValues;
	private static String[] iconNames, iconSubtitles, itemTitles, itemSubtitles;
	/**
	 * The ListView's checked positions, captured on each click and rewritten to match the accepted
	 * selection.
	 */
	static SparseBooleanArray checkedItems;
	/**
	 * Count of checked icons, shown as "n/1"; onItemClick keeps an accepted selection to at most
	 * one.
	 */
	static int selectedCount = 0;
	static int appWidgetId = 0;
	static Context appContext;
	static WidgetDao configStore;
	private static String selectedIcons = "";
	/**
	 * One entry per icon in iconTypeValues order with a trailing comma, e.g. "FALSE,TRUE,FALSE,";
	 * an empty string means no selection.
	 */
	static String checkedFlags = "";
	/**
	 * The list's state right after a click, held until onItemClick decides whether to accept it.
	 */
	private static String pendingFlags = "";
	static WidgetView widgetView;
	private static boolean showAllItems = true;
	private AdMob adHelper;

	/**
	 * 依目前的勾選字串取得所設定過的圖示勾選狀態 及統計設定過的圖示數
	 * @return 圖示狀態的Boolean陣列
	 */
	public static boolean[] applySelection() {
		// Sized for 12 icons, so iconTypeValues must not be longer.
		boolean[] tempChecked = new boolean[12];
		selectedCount = 0;

		if (checkedFlags.equals("")) {
			for (int i = 0; i < iconTypeValues.length; i++) {
				tempChecked[i] = false;
			}
		} else {
			// Any entry other than "FALSE" counts as checked and adds that icon's resource id to
			// the comma-separated selectedIcons.
			String[] checksArray = checkedFlags.split(",");
			selectedIcons = "";
			for (int i = 0; i < iconTypeValues.length; i++) {
				if (checksArray[i].equals("FALSE")) {
					tempChecked[i] = false;
				} else {
					selectedIcons += iconTypeValues[i] + ",";
					tempChecked[i] = true;
					selectedCount++;
				}
			}
		}

		// The count label and the preview are refreshed on every call, including the empty case.
		countText.setText(String.valueOf(selectedCount) + "/1");
		widgetView.setWidgetCount(selectedCount);
		widgetView.setWidgetIcon(selectedIcons);
		return tempChecked;
	}

	/**
	 * 讀取所有允許的圖示資訊及已設定的圖示勾選狀態
	 */
	public void loadIcons() {
		// Replaced with the preview's icon list before applySelection, which indexes flags by it.
		iconTypeValues = widgetView.getIconTypeValue();
		iconItems.clear();

		boolean[] tempChecked = applySelection();

		for (int i = 0; i < iconTypeValues.length; i++) {
			SettingItem currentSetting = new SettingItem();
			currentSetting.setIcon(appContext.getResources().getDrawable(iconTypeValues[i]));
			currentSetting.setName(iconNames[i]);
			currentSetting.setMessage(iconSubtitles[i]);
			currentSetting.setChecked(tempChecked[i]);
			iconItems.add(currentSetting);
		}

		setupIconList();
	}

	/**
	 * 顯示所有Widget允許圖示於設定列表
	 */
	public void setupIconList() {
		SettingListAdapter scAdapter = new SettingListAdapter(appContext, 0, iconItems);
		listView.setAdapter(scAdapter);
		listView.setScrollingCacheEnabled(false);
		listView.setFastScrollEnabled(true);
		// Icon mode handles clicks here; text mode installs ListItemClickListener instead.
		listView.setOnItemClickListener(this);
	}

	/**
	 * 顯示文字模式的選項列表
	 */
	public void setupTextList() {
		textItems.clear();

		if (showAllItems) {
			for (int i = 0; i < itemTitles.length; i++) {
				CustomizeItem currentItem = new CustomizeItem();
				currentItem.setName(itemTitles[i]);
				currentItem.setMessage(itemSubtitles[i]);
				textItems.add(currentItem);
			}
		} else {
			// In the reduced mode the last title and subtitle are left out.
			for (int i = 0; i < itemTitles.length - 1; i++) {
				CustomizeItem currentItem = new CustomizeItem();
				currentItem.setName(itemTitles[i]);
				currentItem.setMessage(itemSubtitles[i]);
				textItems.add(currentItem);
			}
		}

		CustomizeListAdapter customizeAdapter = new CustomizeListAdapter(appContext, 0, textItems);
		listView.setAdapter(customizeAdapter);
		listView.setScrollingCacheEnabled(false);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		// Records the widget size as 1x1 while this screen is open; onDestroy removes the key.
		SharedPreferences prefs = super.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("WIDGET_SIZE_PREF_KEY", "WIDGET_SIZE_1_1");
		editor.commit();

		// A widget configure activity that finishes with RESULT_CANCELED makes the host discard
		// the new widget, so leaving before saving cancels it.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.widget_1x1);
		configStore = new WidgetDao(this);

		// Get the AppWidget ID from the Intent that launched the Activity
		Bundle extras = getIntent().getExtras();

		if (extras != null)
		{
			// Without the extra the id becomes INVALID_APPWIDGET_ID.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Still cancelled, but the result now carries the widget id the host expects.
			setResult(RESULT_CANCELED, resultValue);
		}

		// 設定widget
		widgetView = new WidgetView(this, null);
		setContentView(R.layout.widget_settings_4x1);

		setTitle(getString(R.string.widget_settings_title));

		listView = (ListView) findViewById(R.id.widgetList);
		countText = (TextView) findViewById(R.id.widgetSettingCount);
		// Default icon list, used until loadIcons swaps in the preview's list.
		iconTypeValues = ResourceLists.widgetIconIds;
		iconNames = ResourceLists.widgetTitles(this);
		iconSubtitles = ResourceLists.widgetSubtitles(this);
		itemTitles = ResourceLists.buttonBackgroundTitles(this);
		itemSubtitles = ResourceLists.buttonBackgroundSubtitles(this);

		Button widgetTab = (Button) findViewById(R.id.widgetSettings);
		Button customizeTab = (Button) findViewById(R.id.customizeSettings);

		customizeTab.setEnabled(true);
		// The icon tab starts active: disabled and highlighted, with the customize tab clickable.
		widgetTab.setEnabled(false);

		widgetTab.setBackgroundResource(R.drawable.pink_on);

		widgetTab.setOnClickListener(new WidgetSettingsTab1x1Listener(this, customizeTab, widgetTab));
		customizeTab.setOnClickListener(new CustomizeTab1x1Listener(this, customizeTab, widgetTab));
		((Button) findViewById(R.id.widgetPositive)).setOnClickListener(new SaveClickListener1x1(this));
		((Button) findViewById(R.id.widgetNegative)).setOnClickListener(new CancelClickListener1x1(this));

		// 讀取允許圖示
		loadIcons();

		adHelper = new AdMob(this);
		adHelper.set("ca-app-pub-0000000000000000/0000000000");
		adHelper.buildAd();
		adHelper.start((LinearLayout) findViewById(R.id.openxad));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection lives in statics that outlast this instance, so the flags and preview
		// defaults are reset for the next opening.
		adHelper.destroy();
		WidgetView.resetDefaults();
		checkedFlags = "";
		SharedPreferences prefs = super.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("WIDGET_SIZE_PREF_KEY");
		editor.commit();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the list's checked positions.
		checkedItems = listView.getCheckedItemPositions();

		// No icon chosen yet: flags are rebuilt from the list so only the first checked position
		// stays TRUE and any later ones are forced off; the tapped row's checkbox is then toggled.
		if (selectedCount < 1) {
			selectedIcons = "";
			selectedCount = 0;
			checkedFlags = "";
			for (int i = 0; i < iconTypeValues.length; i++) {
				if (checkedItems.get(i)) {
					selectedIcons += iconTypeValues[i] + ",";
					selectedCount++;
					if (selectedCount <= 1) {
						checkedItems.put(i, true);
						checkedFlags += "TRUE,";
					} else {
						checkedItems.put(i, false);
						checkedFlags += "FALSE,";
					}
				} else {
					checkedItems.put(i, false);
					checkedFlags += "FALSE,";
				}
			}

			CheckBox checkBox = (CheckBox) view.findViewById(R.id.widgetCheck);
			checkBox.setChecked(!checkBox.isChecked());
		} else {
			// One icon already chosen: the list's new state goes to pendingFlags and the list is
			// restored from checkedFlags. Tapping another icon leaves two checked, so the click is
			// refused; tapping the chosen icon leaves none, so pendingFlags is adopted and the
			// count drops to 0.
			String[] checksArray = checkedFlags.split(",");
			pendingFlags = "";
			int pendingCount = 0;
			for (int i = 0; i < iconTypeValues.length; i++) {
				if (checkedItems.get(i)) {
					pendingCount++;
					pendingFlags += "TRUE,";
				} else {
					pendingFlags += "FALSE,";
				}
				if (checksArray[i].equals("TRUE")) {
					checkedItems.put(i, true);
				} else {
					checkedItems.put(i, false);
				}
			}

			if (pendingCount < 1) {
				String[] pendingArray = pendingFlags.split(",");
				selectedIcons = "";
				selectedCount = 0;
				checkedFlags = "";
				for (int i = 0; i < iconTypeValues.length; i++) {
					if (pendingArray[i].equals("TRUE")) {
						selectedIcons += iconTypeValues[i] + ",";
						checkedItems.put(i, true);
						checkedFlags += "TRUE,";
						selectedCount++;
					} else {
						checkedItems.put(i, false);
						checkedFlags += "FALSE,";
					}
				}

				CheckBox checkBox = (CheckBox) view.findViewById(R.id.widgetCheck);
				checkBox.setChecked(!checkBox.isChecked());
			}
		}

		// The count and preview are updated only while the count is within the limit; a larger
		// count only marks the preview as over.
		if (selectedCount <= 1) {
			countText.setText(String.valueOf(selectedCount) + "/1");
			widgetView.setWidgetCount(selectedCount);
			widgetView.setWidgetIcon(selectedIcons);
			widgetView.setWidgetOver(false);
		} else {
			widgetView.setWidgetOver(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ad view is paused and resumed with the activity lifecycle.
		adHelper.pause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHelper.resume();
		// Publishes the resumed instance in a static field of ResourceLists.
		ResourceLists.widget1x1Activity = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
