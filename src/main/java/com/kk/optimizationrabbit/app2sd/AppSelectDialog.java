/*
 * Shows a dialog that lists apps with a checkbox on each row. onCreate wires the two buttons,
 * builds an InstallLocationChecker and calls populateList. populateList attaches a fresh adapter
 * over the items list and starts the loader runnable on a new thread. loadItems then fills items
 * from the first count entries of packageNames, looking up each app's icon and label. The loading
 * flag, packageNames, count and packageManager are shared between that background work and the UI,
 * and must be set before loadItems runs.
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

public class AppSelectDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	String[] movablePackages;
	String[] packageNames;

	AppSelectAdapter adapter;
	List<ResolveInfo> resolvedApps;
	InstallLocationChecker locationChecker;
	Context context;

	PackageInfo packageInfo;

	/**
	 * Gets each package name in the same order as its row is added to items.
	 */
	private ArrayList<String> loadedPackages = new ArrayList<String>();

	PackageManager packageManager = null;

	private List<AppSelectItem> items = new ArrayList<AppSelectItem>();

	public boolean loading = false;

	/**
	 * Number of leading entries of packageNames that loadItems reads; populateList resets it to 0
	 * before a new load.
	 */
	int count = 0;

	private Runnable loader = new AppListLoader(this);

	final Handler handler = new ReloadHandler(this);

	public AppSelectDialog(final Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * Load the icon and label of each collected package into the list items
	 */

	final synchronized void loadItems() {

		// Waits half a second before reading; an interrupt is swallowed and the scan goes on.
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}

		// Null entries are skipped, so fewer rows than count can result; with count 3 and a null
		// at index 1, only two rows are added.
		for (int i = 0; i < count; i++) {
			if (packageNames[i] != null) {
				ApplicationInfo currentApp = null;

				try {
					// A failed lookup leaves currentApp null, which picks the package-name label
					// below.
					currentApp = packageManager.getApplicationInfo(packageNames[i], 0);
				} catch (PackageManager.NameNotFoundException e) {
				}
				Drawable currentIcon = null;
				try {
					// A package that cannot be found gets a row with a null icon.
					currentIcon = packageManager.getApplicationIcon(packageNames[i]);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				loadedPackages.add(packageNames[i]);

				// An app no longer installed keeps its row, labelled with its package name.
				items.add(new AppSelectItem(currentIcon, currentApp != null ? currentApp.loadLabel(packageManager).toString() : packageNames[i], false));
			}
		}
		// Set only after every row is added; synchronized keeps two loads from adding to items at
		// the same time.
		loading = false;
	}

	public void populateList() {

		// items is replaced, not cleared, so the adapter built next is bound to the new empty list
		// rather than the old one.
		count = 0;
		items = new ArrayList<AppSelectItem>();

		adapter = new AppSelectAdapter(this, context, items);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);

		((ListView) findViewById(R.id.listView)).setOnItemClickListener(this);

		((ListView) findViewById(R.id.listView)).setScrollingCacheEnabled(false);
		((ListView) findViewById(R.id.listView)).setOnScrollListener(new
		ScrollPositionListener(this));

		// Load all of the Packages
		new Thread(loader).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_2_sd_multi_select_main);
		findViewById(R.id.btnPositive).setOnClickListener(new OpenSelectedAppsListener(this));
		findViewById(R.id.btnNegative).setOnClickListener(new CancelClickListener(this));
		// Set the title
		((TextView) findViewById(R.id.title)).setText(context.getString(R.string.app_2_sd_multi_select_move_title));
		// Built before populateList starts the background load.
		locationChecker = new InstallLocationChecker(context);
		populateList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Tapping anywhere on the row flips its checkbox, not just a tap on the box itself.
		CheckBox check = (CheckBox) view.findViewById(R.id.appCheck);
		check.setChecked(!check.isChecked());
	}
}
