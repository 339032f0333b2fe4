/*
 * Configuration screen for a 4x1 home-screen widget. onCreate records the widget size in the
 * "pref" preferences, reads the widget id and fills one ListView with icon rows through loadIcons.
 * The tab buttons swap that same list between icon rows and background rows, each with its own
 * adapter and click listener. Selection lives in static fields shared with the listener classes:
 * selectionState holds one TRUE or FALSE entry per icon, selectedIconIds holds the chosen resource
 * ids joined by commas, and selectedCount holds their number, with a limit of 8. The save listener
 * persists this state, while cancel and onDestroy clear it.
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
import com.kk.optimizationrabbit.widget.adapter.CustomizeListAdapter4x1;
import com.kk.optimizationrabbit.widget.adapter.SettingItem;
import com.kk.optimizationrabbit.widget.adapter.SettingListAdapter;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettings4x1Activity extends Activity implements AdapterView.OnItemClickListener {
	private static List<SettingItem> iconItems = new ArrayList<SettingItem>();
	private static List<CustomizeItem> bgItems = new ArrayList<CustomizeItem>();
	private static ListView widgetListView;
	private static TextView countText;
	static WidgetView widgetView;
	/**
	 * Assigned from the list in onItemClick and rewritten in place there; the settings tab
	 * listener reapplies selectionState to it.
	 */
	static SparseBooleanArray checkedPositions;
	static WidgetDao settingsStore;
	static Context appContext;
	private static int[] iconTypeValues;
	private static String[] iconLabels;
	private static String[] iconDetails;
	private static String[] bgLabels;
	private static String[] bgDetails;
	static int selectedCount = 0;
	private static String selectedIconIds = "";
	/**
	 * Comma-terminated flags, one per icon. For example, three icons with only the second chosen
	 * gives "FALSE,TRUE,FALSE,". Empty means nothing is stored.
	 */
	static String selectionState = "";
	/**
	 * Scratch string for the at-limit branch of onItemClick, holding the list's checks before they
	 * are reverted.
	 */
	private static String nextSelectionState = "";
	static int widgetId = 0;
	/**
	 * When false, bindBackgroundList leaves out the last background entry.
	 */
	private static boolean hasExtraBg = true;
	private AdMob adMob;

	/**
	 * Rebuilds selectedCount and selectedIconIds from selectionState and returns one flag per icon
	 * in a 12-slot array. It also refreshes the count label and the preview, so countText and
	 * widgetView must already be set.
	 */
	public static boolean[] decodeSelection() {
		boolean[] selectedFlags = new boolean[12];
		selectedCount = 0;

		// With no stored state, every flag is false and selectedCount stays 0.
		if (selectionState.equals("")) {
			for (int i = 0; i < iconTypeValues.length; i++) {
				selectedFlags[i] = false;
			}
		} else {
			// restore selection state
			String[] flags = selectionState.split(",");
			selectedIconIds = "";
			for (int i = 0; i < iconTypeValues.length; i++) {
				// Any entry other than "FALSE" counts as selected. For example, "TRUE,FALSE,TRUE,"
				// gives the ids of icons 0 and 2 and a count of 2.
				if (flags[i].equals("FALSE")) {
					selectedFlags[i] = false;
				} else {
					selectedIconIds += iconTypeValues[i] + ",";
					selectedFlags[i] = true;
					selectedCount++;
				}
			}
		}
		// Shows the count against the fixed limit, for example "3/8".
		countText.setText(selectedCount + "/" + 8);
		widgetView.setWidgetCount(selectedCount);
		widgetView.setWidgetIcon(selectedIconIds);
		return selectedFlags;
	}

	/**
	 * decodeSelection runs before the rows are built, so each row's checked state comes from
	 * selectionState. Drawable, label and detail are all taken at the same index.
	 */
	public void loadIcons() {
		iconTypeValues = widgetView.getIconTypeValue();
		iconItems.clear();

		boolean[] selectedItems = decodeSelection();

		for (int i = 0; i < iconTypeValues.length; i++) {
			SettingItem widgetItem = new SettingItem();
			widgetItem.setIcon(appContext.getResources().getDrawable(iconTypeValues[i]));
			widgetItem.setName(iconLabels[i]);
			widgetItem.setMessage(iconDetails[i]);
			widgetItem.setChecked(selectedItems[i]);
			iconItems.add(widgetItem);
		}
		bindIconList();
	}

	/**
	 * A new adapter is created on every call. The activity itself is the click listener, which is
	 * how icon toggles reach onItemClick.
	 */
	public void bindIconList() {
		SettingListAdapter listAdapter = new SettingListAdapter(appContext, 0, iconItems);
		widgetListView.setAdapter(listAdapter);
		widgetListView.setScrollingCacheEnabled(false);
		widgetListView.setFastScrollEnabled(true);
		widgetListView.setOnItemClickListener(this);
	}

	public void bindBackgroundList() {
		bgItems.clear();

		if (hasExtraBg) {
			for (int i = 0; i < bgLabels.length; i++) {
				CustomizeItem bgItem = new CustomizeItem();
				bgItem.setName(bgLabels[i]);
				bgItem.setMessage(bgDetails[i]);
				bgItems.add(bgItem);
			}
		} else {
			// Drops the last label and detail pair, so four backgrounds show as three.
			for (int i = 0; i < bgLabels.length - 1; i++) {
				CustomizeItem bgItem = new CustomizeItem();
				bgItem.setName(bgLabels[i]);
				bgItem.setMessage(bgDetails[i]);
				bgItems.add(bgItem);
			}
		}

		CustomizeListAdapter4x1 listAdapter = new CustomizeListAdapter4x1(appContext, 0, bgItems);
		widgetListView.setAdapter(listAdapter);
		widgetListView.setScrollingCacheEnabled(false);
		widgetListView.setFastScrollEnabled(true);
		widgetListView.setOnItemClickListener(new BackgroundItemClickListener4x1(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept static so the adapters built in loadIcons and bindBackgroundList can use this
		// context.
		appContext = this;

		// store the widget size while configuring
		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Marks a 4x1 configuration as in progress. Save, cancel and onDestroy all remove this
		// key.
		edit.putString("WIDGET_SIZE_PREF_KEY", "WIDGET_SIZE_4_1");
		edit.commit();

		// Cancelled is set first, so backing out before saving does not add the widget. When
		// extras exist, it is set again carrying the widget id.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.widget_4x1_1);
		settingsStore = new WidgetDao(this);

		// locate widget instance
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Falls back to INVALID_APPWIDGET_ID when the extra is missing. With no extras at all,
			// widgetId keeps its previous static value.
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_CANCELED, resultValue);
		}

		// The preview view is built in code with no attributes, and its static state drives the
		// preview. The second setContentView replaces the first layout.
		widgetView = new WidgetView(this, null);
		setContentView(R.layout.widget_settings_4x1);
		setTitle(getString(R.string.widget_settings_title));

		widgetListView = (ListView) findViewById(R.id.widgetList);
		countText = (TextView) findViewById(R.id.widgetSettingCount);

		iconTypeValues = ResourceLists.widgetIconIds;
		iconLabels = ResourceLists.widgetTitles(this);
		iconDetails = ResourceLists.widgetSubtitles(this);
		bgLabels = ResourceLists.buttonBackgroundTitlesAlt(this);
		bgDetails = ResourceLists.buttonBackgroundSubtitlesAlt(this);

		final Button settingsButton = (Button) findViewById(R.id.widgetSettings);
		final Button customizeButton = (Button) findViewById(R.id.customizeSettings);

		// The icon tab starts active, with its button disabled and shown as pink_on, to match the
		// icon list that loadIcons fills below.
		customizeButton.setEnabled(true);
		settingsButton.setEnabled(false);
		settingsButton.setBackgroundResource(R.drawable.pink_on);

		settingsButton.setOnClickListener(new WidgetSettingsTab4x1Listener(this, customizeButton, settingsButton));
		customizeButton.setOnClickListener(new CustomizeTab4x1Listener(this, customizeButton, settingsButton));

		final Button save = (Button) findViewById(R.id.widgetPositive);
		save.setOnClickListener(new SaveClickListener4x1(this));

		final Button cancel = (Button) findViewById(R.id.widgetNegative);
		cancel.setOnClickListener(new CancelClickListener4x1(this));

		// loadIcons depends on widgetListView, countText, the label arrays and widgetView, all
		// assigned above.
		loadIcons();


		// The banner is placed in the openxad container; onPause, onResume and onDestroy forward
		// to it.
		this.adMob = new AdMob(this);
		this.adMob.set("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		this.adMob.buildAd();
		this.adMob.start((LinearLayout) findViewById(R.id.openxad));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adMob.destroy();
		// Repeats the cancel cleanup, because the static selection would otherwise outlive this
		// activity and reappear in the next configuration.
		WidgetView.resetDefaults();
		selectionState = "";

		// clear the stored widget size
		SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove("WIDGET_SIZE_PREF_KEY");
		edit.commit();
		finish();
	}

	/**
	 * Recomputes selectedIconIds and selectionState from the list's checked positions while
	 * keeping at most 8 selected. The row's CheckBox is toggled by hand when the change is accepted.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The shared SparseBooleanArray is read here and then overwritten to match the state
		// computed below.
		checkedPositions = widgetListView.getCheckedItemPositions();

		// at most 8 icons can be selected
		if (selectedCount < 8) {
			selectedIconIds = "";
			selectedCount = 0;

			selectionState = "";
			for (int i = 0; i < iconTypeValues.length; i++) {
				if (checkedPositions.get(i)) {
					selectedIconIds += iconTypeValues[i] + ",";
					selectedCount++;
					if (selectedCount <= 8) {
						checkedPositions.put(i, true);
						selectionState += "TRUE,";
					} else {
						checkedPositions.put(i, false);
						selectionState += "FALSE,";
					}
				} else {
					checkedPositions.put(i, false);
					selectionState += "FALSE,";
				}
			}
			CheckBox lCheckBox = (CheckBox) v.findViewById(R.id.widgetCheck);
			lCheckBox.setChecked(!lCheckBox.isChecked());

		} else {
			// At the limit, checkedPositions is reset to the saved selectionState, while
			// nextSelectionState records the list's current checks.
			String[] flags = selectionState.split(",");

			nextSelectionState = "";
			int count = 0;
			for (int i = 0; i < iconTypeValues.length; i++) {
				if (checkedPositions.get(i)) {
					count++;
					nextSelectionState += "TRUE,";
				} else {
					nextSelectionState += "FALSE,";
				}

				if (flags[i].equals("TRUE")) {
					checkedPositions.put(i, true);
				} else {
					checkedPositions.put(i, false);
				}
			}

			// If the new checks number fewer than 8, they are adopted. For example, 7 after
			// unchecking one of 8 is accepted, while 9 after checking another keeps the old state
			// and leaves the CheckBox alone.
			if (count < 8) {
				String[] nextFlags = nextSelectionState.split(",");
				selectedIconIds = "";
				selectedCount = 0;

				selectionState = "";
				for (int i = 0; i < iconTypeValues.length; i++) {
					if (nextFlags[i].equals("TRUE")) {
						selectedIconIds += iconTypeValues[i] + ",";
						checkedPositions.put(i, true);
						selectionState += "TRUE,";
						selectedCount++;
					} else {
						checkedPositions.put(i, false);
						selectionState += "FALSE,";
					}
					
				}
				CheckBox lCheckBox = (CheckBox) v.findViewById(R.id.widgetCheck);
				lCheckBox.setChecked(!lCheckBox.isChecked());
			}
		}

		// Above 8, only the over flag is set; the label and preview icons keep their previous
		// values.
		if (selectedCount <= 8) {
			countText.setText(selectedCount + "/" + 8);
			widgetView.setWidgetCount(selectedCount);
			widgetView.setWidgetIcon(selectedIconIds);
			widgetView.setWidgetOver(false);
		} else {
			widgetView.setWidgetOver(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		adMob.pause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adMob.resume();
		// Publishes this instance through ResourceLists.widget4x1Activity on every resume.
		ResourceLists.widget4x1Activity = this;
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
