/*
 * Drives the app-removal screen under Robolectric with a faked package manager and faked storage.
 * setUp registers three launcher apps with known sizes and flags, plus file-system figures for the
 * data directory and the SD card. Each test then starts the activity, which scans on background
 * threads. waitForList runs the main looper until a fresh adapter is shown and the activity's
 * loading flag is clear. Rows are read by building each adapter position, and the tests check
 * names, sizes, locations, sort orders, storage bars, uninstall intents and cancelling the loading
 * dialog.
 */
package com.kk.optimizationrabbit.removeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.kk.optimizationrabbit.MenuChecks;
import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoveAppMainActivityTest {
	private RemoveAppMainActivity activity;

	@Before
	public void setUp() {
		// Clears the DatabaseHelper singleton so a helper is built again for this test's
		// application instead of reusing one from an earlier test.
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
		android.content.Context app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// launcher apps: two on the device, one on the SD card
		addApp(pm, "com.example.alpha", "Alpha Notes", 0, 2 * 1024 * 1024, 512 * 1024);
		addApp(pm, "com.example.zeta", "Zeta Clock", 0, 6 * 1024 * 1024, 0);
		// Mini Pad carries FLAG_EXTERNAL_STORAGE, which makes it the SD-card entry of the three.
		addApp(pm, "com.example.mini", "Mini Pad", ApplicationInfo.FLAG_EXTERNAL_STORAGE, 123456, 0);
		// Gives the test app's own package a 1 MB PackageStats, written straight into the shadow's
		// static stats map because it is not added through addApp.
		PackageStats own = new PackageStats(app.getPackageName());
		own.codeSize = 1024 * 1024;
		Map<String, PackageStats> stats = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
		stats.put(app.getPackageName(), own);
		// data 4 GB with 1.5 GB free, SD 8 GB with 512 MB free
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 393216, 393216);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 2097152 blocks of 4096 bytes give 8 GB, and 131072 free blocks give 512 MB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 131072, 131072);
	}

	/**
	 * Installs one package with the given label, flags and code and data sizes, and registers a
	 * MAIN/LAUNCHER resolve entry for it so the screen's launcher query finds it.
	 */
	private void addApp(ShadowPackageManager pm, String pkg, String label, int flags, long code, long data) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.versionName = "1.0";
		pi.versionCode = 1;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.flags = flags;
		pi.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
		PackageStats st = new PackageStats(pkg);
		st.codeSize = code;
		st.dataSize = data;
		pm.installPackage(pi);
		pm.addPackage(pi, st);
		// The icon colour encodes the flags: 1 for apps with flags 0 and 2 for any flagged app, so
		// a row's icon can be matched to its app.
		pm.setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable(flags == 0 ? 1 : 2));
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Main";
		ri.activityInfo.applicationInfo = pi.applicationInfo;
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
	}

	private RemoveAppMainActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveAppMainActivity.class);
		// setup() takes the activity through create, start and resume, after which its background
		// scan is running.
		activity = Robolectric.buildActivity(RemoveAppMainActivity.class, intent).setup().get();
		return activity;
	}

	/** Waits for the scan and load threads until a new adapter is on the list. */
	private ListView waitForList(Object oldAdapter) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.appListView);
		// Polls for at most 30 seconds. Each pass runs the queued main-looper tasks, where
		// background results arrive, then sleeps 50 ms to give the threads time.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// A list counts as loaded only when its adapter differs from oldAdapter and loading is
			// false, so a re-sort is not taken as done while the old adapter is still set.
			if (list.getAdapter() != null && list.getAdapter() != oldAdapter && !activity.loading) {
				return list;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("list not loaded");
	}

	/**
	 * Builds every row afresh through getView and reads the text of the view with the given id,
	 * giving that column in list order.
	 */
	private List<String> rows(ListView list, int field) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(field)).getText().toString());
		}
		return out;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listsLauncherAppsWithSizeLocationCountAndStorage() throws Exception {
		start();
		ListView list = waitForList(null);
		List<String> names = rows(list, R.id.appName);
		assertTrue(names.containsAll(List.of("Alpha Notes", "Zeta Clock", "Mini Pad")));
		// The count text must match the number of rows actually shown.
		assertEquals(String.valueOf(names.size()), text(R.id.installAppCount));
		int alpha = names.indexOf("Alpha Notes"), mini = names.indexOf("Mini Pad");
		assertTrue(names.indexOf("Alpha Notes") < names.indexOf("Zeta Clock"));
		// Alpha's 2 MB code plus 512 KB data is 2621440 bytes, shown as "2.5MB". Mini's 123456
		// bytes divided by 1024 is 120.5625, shown as "120.56KB".
		assertEquals("2.5MB", rows(list, R.id.appSize).get(alpha));
		assertEquals("120.56KB", rows(list, R.id.appSize).get(mini));
		assertEquals(activity.getString(R.string.remove_app_size_device), rows(list, R.id.appLocation).get(alpha));
		assertEquals(activity.getString(R.string.app_2_sd_tab_name_center), rows(list, R.id.appLocation).get(mini));
		View row = list.getAdapter().getView(mini, null, list);
		// Colour 2 is what addApp gave the flagged app, so this proves Mini Pad's row shows its
		// own icon.
		assertEquals(2, ((android.graphics.drawable.ColorDrawable) ((android.widget.ImageView) row.findViewById(R.id.appIcon)).getDrawable()).getColor());
		// storage figures above 2 GB: texts and bars in one unit
		assertEquals("4.00GB", text(R.id.deviceExteranlMemoryTotal));
		assertEquals("1.50GB", text(R.id.deviceExteranlMemory));
		assertEquals("8.00GB", text(R.id.sdCardExteranlMemoryTotal));
		assertEquals("512.00MB", text(R.id.sdCardExteranlMemory));
		ProgressBar device = (ProgressBar) activity.findViewById(R.id.deviceProgressBar);
		// The device bar counts in MB: max 4096 for 4 GB, and progress 4096 − 1536 = 2560 MB used.
		assertEquals(4096, device.getMax());
		assertEquals(4096 - 1536, device.getProgress());
		ProgressBar sd = (ProgressBar) activity.findViewById(R.id.sdCardProgressBar);
		// The SD bar's numbers are 100 times the MB figures: 8192 × 100 = 819200 in total and
		// (8192 − 512) × 100 = 768000 used.
		assertEquals(819200, sd.getMax());
		assertEquals(819200 - 51200, sd.getProgress());
	}

	@Test
	public void sortBySizeThenByName() throws Exception {
		start();
		ListView list = waitForList(null);
		shadowOf(activity).clickMenuItem(1); // Sort by size
		// Passing the old adapter makes waitForList hold out for the re-sorted list instead of
		// returning the one already shown.
		list = waitForList(list.getAdapter());
		List<String> names = rows(list, R.id.appName);
		// device size descending; the SD app has no device size
		assertTrue(names.indexOf("Zeta Clock") < names.indexOf("Alpha Notes"));
		assertTrue(names.indexOf("Alpha Notes") < names.indexOf("Mini Pad"));
		shadowOf(activity).clickMenuItem(2); // Sort by name
		list = waitForList(list.getAdapter());
		names = rows(list, R.id.appName);
		assertTrue(names.indexOf("Alpha Notes") < names.indexOf("Mini Pad"));
		assertTrue(names.indexOf("Mini Pad") < names.indexOf("Zeta Clock"));
	}

	@Test
	public void sortingLeavesTheShownRowsAloneUntilTheNewListIsShown() throws Exception {
		start();
		ListView list = waitForList(null);
		List<String> shown = rows(list, R.id.appName);
		// Uninstalls Zeta Clock from the fake package manager so the next load yields one row
		// fewer than is shown.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.zeta");
		shadowOf(activity).clickMenuItem(1); // Sort by size
		long end = System.currentTimeMillis() + 30000;
		// Waits without running the main looper, so appList shrinks on the load thread while no
		// UI-thread work happens.
		while (activity.appList.size() != shown.size() - 1 && System.currentTimeMillis() < end) {
			Thread.sleep(20); // the load runs; the UI thread has not been told yet
		}
		// The shown rows still include Zeta Clock, because the adapter keeps its old data until
		// the main looper delivers the new list.
		assertEquals(shown, rows(list, R.id.appName));
		list = waitForList(list.getAdapter());
		assertFalse(rows(list, R.id.appName).contains("Zeta Clock"));
	}

	@Test
	public void aLauncherEntryWhoseAppIsGoneIsSkipped() throws Exception {
		// A launcher entry for a package that was never installed. The screen must skip it and
		// still list the three real apps.
		ResolveInfo gone = new ResolveInfo();
		gone.activityInfo = new ActivityInfo();
		gone.activityInfo.packageName = gone.activityInfo.name = "com.example.gone";
		gone.activityInfo.applicationInfo = new ApplicationInfo();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
		start();
		assertTrue(rows(waitForList(null), R.id.appName).containsAll(List.of("Alpha Notes", "Zeta Clock", "Mini Pad")));
	}

	@Test
	public void removeStartsUninstallForEachTickedApp() throws Exception {
		start();
		ListView list = waitForList(null);
		List<String> names = rows(list, R.id.appName);
		for (String name : new String[] { "Zeta Clock", "Mini Pad" }) {
			int pos = names.indexOf(name);
			// Clicking a row ticks it, so after this loop Zeta Clock and Mini Pad are ticked.
			list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		}
		activity.findViewById(R.id.removeApp).performClick();
		List<String> uninstalled = new ArrayList<String>();
		Intent started;
		// Drains every activity start the shadow recorded. Each must be a delete request whose
		// data is a package: URI.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			assertEquals(Intent.ACTION_DELETE, started.getAction());
			uninstalled.add(started.getData().toString());
		}
		assertEquals(java.util.Set.of("package:com.example.zeta", "package:com.example.mini"),
				new java.util.HashSet<String>(uninstalled));
		// The size check rules out a duplicate request that the set comparison alone would hide.
		assertEquals(2, uninstalled.size());
	}

	@Test
	public void cancellingTheLoadingDialogClosesTheScreen() throws Exception {
		start();
		// Once setup() has started the scan, the loading dialog is the latest dialog shown.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		loading.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The scan threads keep running after the activity finishes, so the test waits for them to
		// end.
		waitForList(null); // let the scan threads end
	}

	@Test
	public void menuQuitPortalFeedback() throws Exception {
		start();
		waitForList(null);
		MenuChecks.portalFeedbackQuit(activity, 3, 4);
	}
}
