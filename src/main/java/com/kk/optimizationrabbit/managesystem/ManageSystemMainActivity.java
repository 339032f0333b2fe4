/*
 * A tab container that hosts three screens: system optimizing, process management and cache
 * management (CacheManagerActivity). Each tab's indicator is inflated from the same
 * manage_system_tab layout and given its own icon and title. onCreate stores the screen density in
 * a static field and starts AutoCleanService unless BootCleanReceiver has already started it in
 * this process. The options menu offers quit, settings, a portal link and a feedback dialog.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

public class ManageSystemMainActivity extends TabActivity implements
		OnTabChangeListener {
	/**
	 * These menu ids are used both when adding the menu items and as switch labels in
	 * onOptionsItemSelected, so the two must stay in step.
	 */
	private final int menuQuit = 0;
	private final int menuSettings = 1;
	private final int menuPortal = 2;
	private final int menuFeedback = 3;

	private LinearLayout systemTabView;
	private LinearLayout processTabView;
	private LinearLayout cacheTabView;

	private ImageView systemTabIcon;
	private ImageView processTabIcon;
	private ImageView cacheTabIcon;

	private TextView systemTabTitle;
	private TextView processTabTitle;
	private TextView cacheTabTitle;

	/**
	 * Public static, so other classes can read the density recorded in onCreate.
	 */
	public static float density;
	public static Boolean tabsEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		density = displayMetrics.density;
		// BootCleanReceiver clears this flag after starting the service; otherwise this screen
		// starts the service and clears the flag itself, so it starts at most once while the
		// process lives.
		if (BootCleanReceiver.bootCleanPending) {
			startService(new Intent(this, AutoCleanService.class));
			BootCleanReceiver.bootCleanPending = false;
		}
		setTitle(this.getString(R.string.main_list_sub_manage_system));
		setContentView(R.layout.app_2_sd_tabhost);
		getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);

		TabHost tabHost = getTabHost();

		// Inflates the tab contents directly into the TabHost's content view.
		LayoutInflater.from(this).inflate(R.layout.manage_system_tabhost,
				tabHost.getTabContentView(), true);

		// system optimize tab
		systemTabView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.manage_system_tab, null);
		systemTabView.setBackgroundResource(R.drawable.tabmain_layout);
		systemTabIcon = (ImageView) systemTabView.findViewById(R.id.tab_icon);
		systemTabTitle = (TextView) systemTabView.findViewById(R.id.tab_title);
		systemTabIcon.setBackgroundResource(R.drawable.manage_sys_sysoptimize);
		systemTabTitle.setText(R.string.manage_system_systemoptimize);
		systemTabTitle.setTextSize(12);
		systemTabTitle.setTextColor(Color.WHITE);

		// The tags "main", "process" and "cache" are the strings that setCurrentTabByTag and
		// onTabChanged compare.
		tabHost.addTab(tabHost.newTabSpec("main").setIndicator(systemTabView)
				.setContent(new Intent(this, SystemOptimizeActivity.class)));

		// process manager tab
		processTabView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.manage_system_tab, null);
		processTabView.setBackgroundResource(R.drawable.tabmain_layout);
		processTabIcon = (ImageView) processTabView.findViewById(R.id.tab_icon);
		processTabTitle = (TextView) processTabView
				.findViewById(R.id.tab_title);
		processTabIcon.setBackgroundResource(R.drawable.manage_sys_processmanage);
		processTabTitle.setText(R.string.manage_system_processmanager);
		processTabTitle.setTextSize(12);
		processTabTitle.setTextColor(Color.WHITE);
		tabHost.addTab(tabHost.newTabSpec("process").setIndicator(processTabView)
				.setContent(new Intent(this, ProcessManagerActivity.class)));

		// cache manager tab
		cacheTabView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.
				manage_system_tab, null);
		cacheTabView.setBackgroundResource(R.drawable.tabmain_layout);
		cacheTabIcon = (ImageView) cacheTabView.findViewById(R.id.tab_icon);
		cacheTabTitle = (TextView) cacheTabView.findViewById(R.id.tab_title);
		cacheTabIcon.setBackgroundResource(R.drawable.manage_sys_cachemanage);
		cacheTabTitle
				.setText(R.string.manage_system_cachemanager);
		cacheTabTitle.setTextSize(12);
		cacheTabTitle.setTextColor(Color.WHITE);

		tabHost.addTab(tabHost
				.newTabSpec("cache")
				.setIndicator(
						cacheTabView)
				.setContent(
						new Intent(this, CacheManagerActivity.class)));
		
		// The listener is registered after the first tab is selected, so that initial selection
		// does not call onTabChanged.
		this.getTabHost().setCurrentTabByTag("main");
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All four items use group 0 and order 0, so they appear in the order they are added.
		menu.add(
				0,
				this.menuQuit,
				0,
				R.string.menu_quit).setIcon(
				android.R.drawable.ic_menu_revert);
		menu.add(
				0,
				this.menuSettings,
				0,
				R.string.manage_battery_btn_settings).setIcon(
				android.R.drawable.ic_menu_preferences);
		menu.add(
				0,
				this.menuPortal,
				0,
				R.string.menu_portal).setIcon(
				android.R.drawable.ic_menu_zoom);
		menu.add(
				0,
				this.menuFeedback,
				0,
				R.string.menu_feed).setIcon(
				android.R.drawable.ic_menu_send);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case menuQuit:
			Intent intent = new Intent();
			// The extra key "AppFinishKey" carries the value "AppFINISH".
			intent.putExtra("AppFinishKey", "AppFINISH");
			// The AppFinishKey extra lets the caller that started this screen finish as well.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case menuSettings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case menuPortal:
			// The link comes from the menu_protal_url string resource and is opened by any app
			// that handles ACTION_VIEW.
			Intent internetIntent = new Intent(Intent.ACTION_VIEW);
			internetIntent.setData(Uri
					.parse(getString(R.string.menu_protal_url)));
			startActivity(internetIntent);
			break;
		case menuFeedback:
			// The positive button is handled by FeedbackEmailListener and the negative by
			// CancelDialogListener; back can also dismiss the dialog.
			AlertDialog.Builder feedBackDialog = new AlertDialog.Builder(this);
			feedBackDialog.setTitle(R.string.menu_feed_title);
			feedBackDialog.setMessage(R.string.menu_feed_message);
			feedBackDialog.setPositiveButton(R.string.brightness_setting_ok,
					new FeedbackEmailListener(this));
			feedBackDialog.setNegativeButton(R.string.app_dialog_negative,
					new CancelDialogListener(this));
			feedBackDialog.setCancelable(true);
			feedBackDialog.create().show();
			break;
		default:
			// Items not in this menu go to the default handling; handled items return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	protected void onResume() {
		super.onResume();
	}

	public void onTabChanged(String tab) {
		if (tab.equals("main")) {
		} else if (tab.equals("process")) {
		} else if (tab.equals("cache")) {
		}
	}
}
