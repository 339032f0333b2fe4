/*
 * Lists the device's launchable, movable apps with a checkbox each and fills the list on a
 * background thread. onCreate sets the layout and buttons, then calls populateList. populateList
 * resets count and items, attaches a fresh MultiSelectAdapter and starts the PackageLoader
 * runnable. loadItems turns the first count entries of packageNames into AppItems with icon and
 * label, then clears loading. PackageLoader, MessageHandler, ScrollListener, MoveClickListener and
 * MultiSelectCancelListener each get this dialog so they can reach its fields.
 */
package com.kk.optimizationrabbit.app2sd;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.appscan.InstallLocationChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * On-device tab's dialog: lists the launchable apps on the device that can move to the SD card
 * and lets the user pick several of them; loading starts in onCreate.
 */
public class MultiSelectDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	String[] movablePackages;
	/**
	 * loadItems reads only the indexes below count and skips null entries.
	 */
	String[] packageNames;

	MultiSelectAdapter adapter;
	List<ResolveInfo> resolveInfos;
	InstallLocationChecker locationChecker;
	Context context;

	PackageInfo packageInfo;

	/**
	 * loadItems calls this without a null check, so it must be set before loadItems runs.
	 */
	PackageManager packageManager = null;

	private List<AppItem> items = new ArrayList<AppItem>();

	public boolean loading = false;

	/**
	 * The number of leading packageNames entries that loadItems reads. populateList resets it to
	 * 0.
	 */
	int count = 0;

	private Runnable loader = new PackageLoader(this);

	final Handler updateHandler = new MessageHandler(this);

	public MultiSelectDialog(final Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * Load the icon and label of each collected package into the list items
	 */
	final synchronized void loadItems() {
		for (int i = 0; i < count; i++) {
			if (packageNames[i] != null) {
				ApplicationInfo currentApp = null;
				try {
					currentApp = packageManager.getApplicationInfo(packageNames[i], 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				Drawable currentIcon = null;
				try {
					currentIcon = packageManager.getApplicationIcon(packageNames[i]);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				AppItem item = new AppItem();
				item.setAppIcon(currentIcon);
				// A package whose ApplicationInfo lookup fails still gets a row, named by its
				// package name. Its icon stays null if the icon lookup fails too.
				item.setAppName(currentApp != null ? currentApp.loadLabel(packageManager).toString() : packageNames[i]);
				items.add(item);
			}
		}
		// loading is cleared only after every item has been added.
		loading = false;
	}

	public void populateList() {
		count = 0;
		// A new list is made rather than clearing the old one, so the adapter built next works on
		// a fresh list.
		items = new ArrayList<AppItem>();

		adapter = new MultiSelectAdapter(this, context, items);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setScrollingCacheEnabled(false);
		listView.setOnScrollListener(new ScrollListener(this));

		// Load all of the Packages
		new Thread(loader).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_2_sd_multi_select_main);
		// The buttons are wired only after setContentView, because findViewById needs the inflated
		// layout.
		findViewById(R.id.btnPositive).setOnClickListener(new MoveClickListener(this));
		findViewById(R.id.btnNegative).setOnClickListener(new MultiSelectCancelListener(this));
		((TextView) findViewById(R.id.title)).setText(context.getString(R.string.app_2_sd_multi_select_move_title));
		// Created before populateList, so it already exists when the loader thread starts.
		locationChecker = new InstallLocationChecker(context);
		populateList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Tapping anywhere on a row flips its checkbox. Only the view changes here, not the
		// AppItem's checked field.
		CheckBox check = (CheckBox) view.findViewById(R.id.appCheck);
		check.setChecked(!check.isChecked());
	}
}
