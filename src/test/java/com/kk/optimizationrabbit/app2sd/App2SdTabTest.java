/*
 * Robolectric tests of the three Move-to-SD tabs (on device, on SD card and device only) and their
 * move dialogs. setUp clears the DatabaseHelper and the tabs' static list state by reflection,
 * fakes mounted storage sizes and installs five launcher apps with known locations, sizes and
 * icons. Each test builds activities and then waits through loaded() or dialog() until the
 * background load hands the UI its result, before reading cells or rows as text. A reload sets a
 * new adapter, so loaded() compares against the previous adapter to tell a fresh result from the
 * old one.
 */
package com.kk.optimizationrabbit.app2sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.appscan.StorageInfo;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.kk.optimizationrabbit.database.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The Move-to-SD tabs and their move dialogs, on launcher apps installed in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class App2SdTabTest {
	/**
	 * ALPHA and DELTA are AUTO apps on the device, BETA and ECHO prefer external storage and sit
	 * on the SD card, and GAMMA is internal only. Their labels and sizes are set in setUp.
	 */
	static final String ALPHA = "com.example.alpha", DELTA = "com.example.delta", BETA = "com.example.beta",
			ECHO = "com.example.echo", GAMMA = "com.example.gamma";
	/**
	 * The system app-details component that the tabs and dialogs start for a tapped or checked
	 * app.
	 */
	static final String DETAILS = "com.android.settings/.applications.InstalledAppDetails";
	PackageManager pm;

	@Before
	public void setUp() throws Exception {
		set(DatabaseHelper.class, "instance", null);
		// The tabs keep their lists and flags in static fields, which outlive any activity. Each
		// field is reset so that a test never sees an earlier test's apps or a pending reload.
		for (Class<?> c : new Class<?>[] { App2SdTabOnDeviceAppActivity.class, App2SdTabOnSdcardAppActivity.class,
				App2SdTabDeviceOnlyAppActivity.class }) {
			set(c, "listSize", 0);
			set(c, "reloading", false);
			set(c, "needsRefresh", false);
			set(c, "packageNames", null);
			((List<?>) get(c, "appList")).clear();
		}
		// Reset to false along with the other static state.
		App2SdTabOnDeviceAppActivity.finishedLoading = false;
		pm = RuntimeEnvironment.getApplication().getPackageManager();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are path, block count, free blocks and available blocks. Fixed sizes for
		// the data and external directories make the shown free and total texts match what
		// StorageInfo computes.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 100000, 100000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400000, 300000, 300000);
		String self = RuntimeEnvironment.getApplication().getPackageName();
		// This app's own package is registered with zeroed PackageStats next to the fake apps.
		shadowOf(pm).addPackage(pm.getPackageInfo(self, PackageManager.GET_ACTIVITIES), new PackageStats(self));
		install(ALPHA, "Alpha Notes", PackageInfo.INSTALL_LOCATION_AUTO, false, 4000);
		// 2000000 bytes shows as 1.91MB (2000000/1048576 is about 1.907), and ALPHA's 4000 bytes
		// shows as 3.91KB (4000/1024 is about 3.906).
		install(DELTA, "Delta Mail", PackageInfo.INSTALL_LOCATION_AUTO, false, 2000000);
		install(BETA, "Beta Maps", PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, true, 1024);
		install(ECHO, "Echo Books", PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, true, 3145728);
		install(GAMMA, "Gamma Clock", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, false, 2048);
	}

	@Test
	public void firstLoadScansEveryLauncherAppWithItsTypeAndSizeThenListsTheOnDeviceApps() {
		App2SdTabOnDeviceAppActivity tab = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		GridView grid = loaded(tab, null);
		AppInfoDao dao = new AppInfoDao(tab);
		// The scan stores each app's type: AUTO without the SD flag is onDevice, the SD flag gives
		// onSdCard, and INTERNAL_ONLY gives DeviceOnly.
		assertEquals("onDevice", dao.getString(ALPHA, "appType"));
		assertEquals("onDevice", dao.getString(DELTA, "appType"));
		assertEquals("onSdCard", dao.getString(BETA, "appType"));
		assertEquals("DeviceOnly", dao.getString(GAMMA, "appType"));
		// The code size is stored under appSize_device for a device app and under appSize_sdcard
		// for an SD app.
		assertEquals("4000", dao.getString(ALPHA, "appSize_device"));
		assertEquals("1024", dao.getString(BETA, "appSize_sdcard"));
		// This tab lists only the onDevice apps, Alpha before Delta.
		assertEquals(Arrays.asList("Alpha Notes 3.91KB", "Delta Mail 1.91MB"), cells(grid));
		ImageView icon = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.appIcon);
		// install() gives each app a ColorDrawable whose color is its package name's hash, so the
		// icon shows which package a cell was built for.
		assertEquals(DELTA.hashCode(), ((ColorDrawable) icon.getDrawable()).getColor());
		assertEquals("2", text(tab, R.id.appTypeNumberView));
		assertEquals(View.GONE, tab.findViewById(R.id.notApplication).getVisibility());
		StorageInfo storage = new StorageInfo(tab);
		// The on-device tab shows the data partition's free and total space.
		assertEquals(storage.getDataFreeSpace(), text(tab, R.id.exteranlMemory));
		assertEquals(storage.getDataTotalSpace(), text(tab, R.id.exteranlMemoryTotal));
		ProgressBar bar = (ProgressBar) tab.findViewById(R.id.progressBar);
		// The bar shows used space, which is total units minus free units.
		assertEquals(storage.getDataTotalSpaceUnits() - storage.getDataFreeSpaceUnits(), bar.getProgress());
		assertFalse(App2SdTabOnDeviceAppActivity.loadingDialog.isShowing());
	}

	@Test
	public void tabsListTheirAppsAndTheMenuSortsThemByNameOrSize() {
		App2SdTabMainActivity main = Robolectric.buildActivity(App2SdTabMainActivity.class).setup().get();
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		GridView grid = loaded(device, null);
		// Menu item 5 sorts by size with the largest first, and item 6 sorts by name. Each sort
		// reloads and sets a new adapter, so loaded() must wait for an adapter other than the old
		// one.
		shadowOf(main).clickMenuItem(5);
		assertEquals(Arrays.asList("Delta Mail 1.91MB", "Alpha Notes 3.91KB"), cells(grid = loaded(device, grid.getAdapter())));
		shadowOf(main).clickMenuItem(6);
		assertEquals(Arrays.asList("Alpha Notes 3.91KB", "Delta Mail 1.91MB"), cells(loaded(device, grid.getAdapter())));

		App2SdTabOnSdcardAppActivity sd = Robolectric.buildActivity(App2SdTabOnSdcardAppActivity.class).setup().get();
		grid = loaded(sd, null);
		assertEquals(Arrays.asList("Beta Maps 1.0KB", "Echo Books 3.0MB"), cells(grid));
		StorageInfo storage = new StorageInfo(sd);
		assertEquals(storage.getExternalFreeSpace(), text(sd, R.id.exteranlMemory));
		assertEquals(storage.getExternalTotalSpace(), text(sd, R.id.exteranlMemoryTotal));
		// The main activity's menu acts on the current tab, so after switching to tab 1, item 5
		// sorts the SD list.
		main.getTabHost().setCurrentTab(1);
		shadowOf(main).clickMenuItem(5);
		assertEquals(Arrays.asList("Echo Books 3.0MB", "Beta Maps 1.0KB"), cells(loaded(sd, grid.getAdapter())));

		App2SdTabDeviceOnlyAppActivity only = Robolectric.buildActivity(App2SdTabDeviceOnlyAppActivity.class).setup().get();
		grid = loaded(only, null);
		assertTrue(cells(grid).contains("Gamma Clock 2.0KB"));
		// The count label must equal the number of cells the device-only tab shows.
		assertEquals(String.valueOf(grid.getAdapter().getCount()), text(only, R.id.appTypeNumberView));
	}

	@Test
	public void sortingLeavesTheShownCellsAloneUntilTheNewListIsShown() throws Exception {
		App2SdTabMainActivity main = Robolectric.buildActivity(App2SdTabMainActivity.class).setup().get();
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		GridView grid = loaded(device, null);
		List<String> shown = cells(grid);
		// DELTA is removed before sorting, so the reloaded list holds one app. appList reaching
		// size 1 proves the load has run while the grid still shows both apps.
		shadowOf(pm).removePackage(DELTA);
		shadowOf(main).clickMenuItem(5); // sort by size
		long deadline = System.currentTimeMillis() + 15000;
		// The loop only sleeps and never idles the main looper, so the load's posted result cannot
		// reach the grid yet.
		while (App2SdTabOnDeviceAppActivity.appList.size() != 1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20); // the load runs; the UI thread has not been told yet
		}
		assertEquals(shown, cells(grid));
		assertEquals(Arrays.asList("Alpha Notes 3.91KB"), cells(loaded(device, grid.getAdapter())));
	}

	@Test
	public void anEmptyTabSaysSoAndReloadRescansTheListedApps() {
		App2SdTabMainActivity main = Robolectric.buildActivity(App2SdTabMainActivity.class).setup().get();
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		GridView grid = loaded(device, null);
		// Both on-device apps are reinstalled with the SD flag; menu item 4 reloads and rescans
		// the listed apps, which are then stored as onSdCard.
		install(ALPHA, "Alpha Notes", PackageInfo.INSTALL_LOCATION_AUTO, true, 4000);
		install(DELTA, "Delta Mail", PackageInfo.INSTALL_LOCATION_AUTO, true, 2000000);
		shadowOf(main).clickMenuItem(4);
		grid = loaded(device, grid.getAdapter());
		// An empty tab shows zero cells, a count of 0 and the notApplication view.
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals("0", text(device, R.id.appTypeNumberView));
		assertEquals(View.VISIBLE, device.findViewById(R.id.notApplication).getVisibility());
		assertEquals("onSdCard", new AppInfoDao(device).getString(ALPHA, "appType"));
	}

	@Test
	public void tappingAnAppOpensItsDetailsAndTheListFollowsItsMoveOnReturn() {
		ActivityController<App2SdTabOnDeviceAppActivity> c = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup();
		GridView grid = loaded(c.get(), null);
		// Tapping cell 0 starts the details screen for that app, with data
		// package:com.example.alpha.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent details = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(DETAILS, details.getComponent().flattenToShortString());
		assertEquals("package:" + ALPHA, details.getDataString());
		// ALPHA moves to the SD card while the details screen is up. Returning through the
		// lifecycle makes the tab reload, which drops ALPHA.
		install(ALPHA, "Alpha Notes", PackageInfo.INSTALL_LOCATION_AUTO, true, 4000);
		c.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("Delta Mail 1.91MB"), cells(loaded(c.get(), grid.getAdapter())));
		App2SdTabOnSdcardAppActivity sd = Robolectric.buildActivity(App2SdTabOnSdcardAppActivity.class).setup().get();
		// A new SD tab then lists ALPHA along with BETA and ECHO.
		assertEquals(Arrays.asList("Alpha Notes", "Beta Maps", "Echo Books"), names(loaded(sd, null)));
	}

	@Test
	public void cancellingTheFirstLoadClosesTheTab() {
		App2SdTabOnDeviceAppActivity tab = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		// Cancelling the first load's dialog finishes the tab, and the grid must still receive an
		// adapter within the timeout.
		App2SdTabOnDeviceAppActivity.loadingDialog.cancel();
		idle();
		assertTrue(tab.isFinishing());
		loaded(tab, null);
	}

	@Test
	public void onDeviceDialogOffersTheMovableAppsAndOpensTheDetailsOfEachCheckedOne() {
		App2SdTabMainActivity main = Robolectric.buildActivity(App2SdTabMainActivity.class).setup().get();
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		loaded(device, null);
		// Item 3 opens the move dialog for the current tab. Here it lists the movable on-device
		// apps, which leaves out GAMMA.
		shadowOf(main).clickMenuItem(3);
		Dialog dialog = dialog();
		assertEquals(Arrays.asList("Alpha Notes", "Delta Mail"), rows(dialog));
		assertEquals(View.GONE, dialog.findViewById(R.id.nulltext).getVisibility());
		check(dialog, 0);
		check(dialog, 1);
		// The positive button starts the details screen once for each checked app and closes the
		// dialog.
		dialog.findViewById(R.id.btnPositive).performClick();
		// the latest started comes first
		Intent second = shadowOf(device).getNextStartedActivity();
		assertEquals(DETAILS, second.getComponent().flattenToShortString());
		assertEquals("package:" + DELTA, second.getDataString());
		assertEquals("package:" + ALPHA, shadowOf(device).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sdDialogOffersTheSdAppsAndItsCancelOpensNothing() {
		App2SdTabMainActivity main = Robolectric.buildActivity(App2SdTabMainActivity.class).setup().get();
		App2SdTabOnSdcardAppActivity sd = Robolectric.buildActivity(App2SdTabOnSdcardAppActivity.class).setup().get();
		loaded(sd, null);
		// An SD app added after the tab loaded still appears in the dialog, first by name, because
		// the dialog runs a load of its own.
		install("com.example.aaa", "Aaa Radio", PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, true, 10);
		main.getTabHost().setCurrentTab(1);
		shadowOf(main).clickMenuItem(3);
		Dialog dialog = dialog();
		assertEquals(Arrays.asList("Aaa Radio", "Beta Maps", "Echo Books"), rows(dialog));
		check(dialog, 1);
		dialog.findViewById(R.id.btnPositive).performClick();
		Intent details = shadowOf(sd).getNextStartedActivity();
		assertEquals(DETAILS, details.getComponent().flattenToShortString());
		assertEquals("package:" + BETA, details.getDataString());

		// A second dialog, closed with the negative button: the dialog closes and no activity is
		// started even though a row was checked.
		sd.showAppDialog();
		dialog = dialog();
		check(dialog, 0);
		dialog.findViewById(R.id.btnNegative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(sd).getNextStartedActivity());
	}

	@Test
	public void bothDialogsShowTheirNoAppsTextWhenNoAppCanMove() {
		// The four movable apps become internal-only and leave the SD card, so neither dialog has
		// any rows.
		for (String pkg : new String[] { ALPHA, DELTA, BETA, ECHO }) {
			install(pkg, pkg, PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, false, 1);
		}
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		App2SdTabOnSdcardAppActivity sd = Robolectric.buildActivity(App2SdTabOnSdcardAppActivity.class).setup().get();
		loaded(device, null);
		loaded(sd, null);
		device.showAppDialog();
		Dialog moveOut = dialog();
		sd.showAppDialog();
		Dialog moveBack = dialog();
		for (Dialog dialog : new Dialog[] { moveOut, moveBack }) {
			assertEquals(0, list(dialog).getAdapter().getCount());
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.nulltext).getVisibility());
		}
	}

	@Test
	public void aLauncherEntryWhoseAppIsGoneIsLeftOutOfTheScanAndBothDialogs() {
		// A launcher entry with an empty ApplicationInfo and no installed package. It must appear
		// neither in the tab nor in either dialog.
		ResolveInfo gone = new ResolveInfo();
		gone.activityInfo = new ActivityInfo();
		gone.activityInfo.packageName = gone.activityInfo.name = "com.example.gone";
		gone.activityInfo.applicationInfo = new ApplicationInfo();
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
		App2SdTabOnDeviceAppActivity device = Robolectric.buildActivity(App2SdTabOnDeviceAppActivity.class).setup().get();
		assertEquals(Arrays.asList("Alpha Notes 3.91KB", "Delta Mail 1.91MB"), cells(loaded(device, null)));
		device.showAppDialog();
		assertEquals(Arrays.asList("Alpha Notes", "Delta Mail"), rows(dialog()));
		App2SdTabOnSdcardAppActivity sd = Robolectric.buildActivity(App2SdTabOnSdcardAppActivity.class).setup().get();
		loaded(sd, null);
		sd.showAppDialog();
		assertEquals(Arrays.asList("Beta Maps", "Echo Books"), rows(dialog()));
	}

	// --- phone set-up and screen reading

	void install(String pkg, String label, int location, boolean onSd, long codeSize) {
		// Registers pkg with its label, install location and, when onSd is true, the SD flag. It
		// also adds stats holding only codeSize, a hash-colored icon and a MAIN/LAUNCHER filter on
		// pkg.Main. Tests call it again on an installed pkg to change its location or flags.
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = pkg;
		app.nonLocalizedLabel = label;
		app.installLocation = location;
		app.sourceDir = app.publicSourceDir = "/data/app/" + pkg + ".apk";
		app.flags = ApplicationInfo.FLAG_INSTALLED | (onSd ? ApplicationInfo.FLAG_EXTERNAL_STORAGE : 0);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.versionCode = 1;
		info.applicationInfo = app;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = codeSize;
		shadowOf(pm).addPackage(info, stats);
		shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(pkg.hashCode()));
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// addActivityIfNotPresent keeps a repeated install from adding the activity a second time.
		shadowOf(pm).addActivityIfNotPresent(main);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
	}

	/**
	 * Returns the tab's grid once it holds an adapter other than before. Pass null for a first
	 * load, or the adapter seen before a reload.
	 */
	static GridView loaded(Activity tab, ListAdapter before) {
		GridView grid = (GridView) tab.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter() != before);
		return grid;
	}

	/** The latest dialog, once its load task has refreshed the list. */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		final boolean[] refreshed = { false };
		// The observer is registered on the dialog's current adapter, and the wait ends at that
		// adapter's first change notice, so the rows read afterwards come from the finished load.
		list(d).getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				refreshed[0] = true;
			}
		});
		waitFor(() -> refreshed[0]);
		return d;
	}

	static ListView list(Dialog d) {
		return (ListView) d.findViewById(R.id.listView);
	}

	static void check(Dialog d, int pos) {
		ListView list = list(d);
		// A click on a row's view toggles its check in the dialog.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	static List<String> rows(Dialog d) {
		ListView list = list(d);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.appName)).getText().toString());
		}
		return out;
	}

	/**
	 * Each cell as "name size", such as "Alpha Notes 3.91KB".
	 */
	static List<String> cells(AdapterView<ListAdapter> grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			out.add(((TextView) cell.findViewById(R.id.appName)).getText() + " " + ((TextView) cell.findViewById(R.id.appSize)).getText());
		}
		return out;
	}

	static List<String> names(GridView grid) {
		List<String> out = new ArrayList<String>();
		for (String cell : cells(grid)) {
			// Cuts at the last space, so a multi-word name such as "Beta Maps" stays whole and
			// only the size is dropped.
			out.add(cell.substring(0, cell.lastIndexOf(' ')));
		}
		return out;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper before each check, so results posted from worker threads are delivered
	 * first. It polls every 20 ms and throws AssertionError after 15 seconds.
	 */
	static void waitFor(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Object get(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// A null target works only for static fields, which is what these helpers read.
		return f.get(null);
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// A null target works only for static fields, which is what these helpers reset.
		f.set(null, value);
	}
}
