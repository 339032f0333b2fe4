/*
 * Robolectric tests of the main screen. setUp resets the DatabaseHelper singleton and registers
 * this app's own package stats, installLauncherApp adds fake launcher apps, and start() builds
 * MainActivity and pumps the main looper until the first-start progress dialog closes. The tests
 * check that each of the seven rows opens its tool screen and that the menu opens the portal, a
 * view page and a feedback mail, and can quit. They also check that a child's finish result closes
 * the app and that the first start scans launcher apps into the database only once.
 */
package com.kk.optimizationrabbit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;

import com.kk.optimizationrabbit.app2sd.App2SdTabMainActivity;
import com.kk.optimizationrabbit.brightness.BrightnessSettingMainActivity;
import com.kk.optimizationrabbit.clearhistory.ClearHistoryMainActivity;
import com.kk.optimizationrabbit.database.AppInfoDao;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managebattery.ManageBatteryMainActivity;
import com.kk.optimizationrabbit.managesystem.ManageSystemMainActivity;
import com.kk.optimizationrabbit.removeapp.RemoveAppMainActivity;
import com.kk.optimizationrabbit.soundvolume.SoundVolumeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Clearing the static instance by reflection makes each test open a new DatabaseHelper
		// instead of reusing one kept from an earlier test's context.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		context = RuntimeEnvironment.getApplication();
		// The app is a launcher app too: the scan asks the phone for its size.
		PackageInfo self = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		shadowOf(context.getPackageManager()).addPackage(self, stats(context.getPackageName(), 1000));
	}

	/**
	 * Builds fake size stats with the given codeSize plus a fixed dataSize of 200 and cacheSize of
	 * 30. For a codeSize of 5000 the scan stores 5230, the sum of all three, as
	 * firstStartScansLauncherAppsOnce checks.
	 */
	private static PackageStats stats(String packageName, long codeSize) {
		PackageStats stats = new PackageStats(packageName);
		stats.codeSize = codeSize;
		stats.dataSize = 200;
		stats.cacheSize = 30;
		return stats;
	}

	/**
	 * Registers a package with the given install location and flags, an APK path and its size
	 * stats. It then adds a MAIN/LAUNCHER ResolveInfo so the first-start scan finds the package
	 * among launcher activities.
	 */
	private void installLauncherApp(String packageName, int installLocation, int flags) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "1.0";
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.installLocation = installLocation;
		info.applicationInfo.flags = flags;
		// The label is the package name, which is the appName the scan stores.
		info.applicationInfo.nonLocalizedLabel = packageName;
		// Each call creates a new empty temp file, so the source path points at a file that
		// exists.
		info.applicationInfo.publicSourceDir = File.createTempFile(packageName, ".apk").getPath();
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		pm.addPackage(info, stats(packageName, 5000));
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = packageName;
		resolve.activityInfo.name = packageName + ".Main";
		resolve.activityInfo.applicationInfo = info.applicationInfo;
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
	}

	private MainActivity start() throws InterruptedException {
		// setup() runs create, start and resume; on a first start the activity shows a progress
		// dialog while it scans.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits up to 20 seconds, idling the main looper every 50 ms so that results posted from
		// the scan thread are delivered. When no dialog was shown, the loop is skipped.
		long deadline = System.currentTimeMillis() + 20000;
		while (progress != null && progress.isShowing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last idle runs anything that was posted when the dialog closed.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void listRowsOpenTheirScreens() throws Exception {
		MainActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		// Seven rows, one for each tool screen, in the order of the screens array below.
		assertEquals(7, list.getAdapter().getCount());
		Class<?>[] screens = { ManageBatteryMainActivity.class, ManageSystemMainActivity.class,
				RemoveAppMainActivity.class, ClearHistoryMainActivity.class, App2SdTabMainActivity.class,
				SoundVolumeMainActivity.class, BrightnessSettingMainActivity.class };
		for (int k = 0; k < screens.length; k++) {
			// Clicks row k with id k. Each row starts its screen for a result, and
			// getNextStartedActivityForResult consumes those starts in order.
			list.performItemClick(null, k, k);
			Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(new ComponentName(context, screens[k]), started.getComponent());
		}
	}

	@Test
	public void menuQuitPortalPrivacyAndFeedbackMail() throws Exception {
		MainActivity activity = start();
		// Menu item 1 starts an activity whose data is the portal URL string.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(context.getString(R.string.menu_protal_url),
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Menu item 2 starts a VIEW intent; only its action is checked here.
		shadowOf(activity).clickMenuItem(2);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity).clickMenuItem(3);
		// Item 3 shows the feedback AlertDialog. Its positive button builds a SENDTO mailto intent
		// with the feedback address and a subject of the app name in brackets followed by Support,
		// such as "[Name]Support".
		AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
		feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's posted work run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getScheme());
		assertEquals(context.getString(R.string.menu_feed_add), mail.getData().getSchemeSpecificPart());
		assertEquals("[" + context.getString(R.string.app_name) + "]Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(feedback.isShowing());
		// Menu item 0 is quit, which finishes the main activity.
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void childQuitFinishesTheApp() throws Exception {
		MainActivity activity = start();
		((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 6, 6);
		Intent child = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A canceled result without the finish extra leaves the main screen open. Only RESULT_OK
		// with AppFinishKey set to AppFINISH finishes it.
		shadowOf(activity).receiveResult(child, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("AppFinishKey", "AppFINISH"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstStartSkipsALauncherEntryWhoseAppIsGone() throws Exception {
		// A launcher entry with an empty ApplicationInfo and no installed package. The scan must
		// skip it, close its progress dialog and still record the movable app.
		ResolveInfo gone = new ResolveInfo();
		gone.activityInfo = new ActivityInfo();
		gone.activityInfo.packageName = gone.activityInfo.name = "com.example.gone";
		gone.activityInfo.applicationInfo = new ApplicationInfo();
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
		installLauncherApp("com.example.movable", PackageInfo.INSTALL_LOCATION_AUTO, 0);
		start();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// An AUTO install location without flags is stored as onDevice.
		assertArrayEquals(new String[] { "onDevice" }, new AppInfoDao(context).findValuesByPackage("com.example.movable", "appType"));
	}

	@Test
	public void firstStartScansLauncherAppsOnce() throws Exception {
		// One app for each stored type: the SD flag gives onSdCard, AUTO without flags gives
		// onDevice, and INTERNAL_ONLY or the system flag gives DeviceOnly.
		installLauncherApp("com.example.sd", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_EXTERNAL_STORAGE);
		installLauncherApp("com.example.movable", PackageInfo.INSTALL_LOCATION_AUTO, 0);
		installLauncherApp("com.example.internal", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 0);
		installLauncherApp("com.example.system", PackageInfo.INSTALL_LOCATION_AUTO, ApplicationInfo.FLAG_SYSTEM);
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		start();
		AppInfoDao dao = new AppInfoDao(context);
		assertArrayEquals(new String[] { "onSdCard" }, dao.findValuesByPackage("com.example.sd", "appType"));
		assertArrayEquals(new String[] { "onDevice" }, dao.findValuesByPackage("com.example.movable", "appType"));
		assertArrayEquals(new String[] { "DeviceOnly" }, dao.findValuesByPackage("com.example.internal", "appType"));
		assertArrayEquals(new String[] { "DeviceOnly" }, dao.findValuesByPackage("com.example.system", "appType"));
		assertArrayEquals(new String[] { "com.example.sd" }, dao.findValuesByPackage("com.example.sd", "appName"));
		// 5230 is codeSize 5000 + dataSize 200 + cacheSize 30 from stats(). The SD app's size is
		// stored under appSize_sdcard and the device app's size under appSize_device.
		assertArrayEquals(new String[] { "5230" }, dao.findValuesByPackage("com.example.sd", "appSize_sdcard"));
		assertArrayEquals(new String[] { "5230" }, dao.findValuesByPackage("com.example.movable", "appSize_device"));
		assertEquals("mediaSilent", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("SOUND_PREF_KEY", null));

		// The app is renamed in the database and the prefs are cleared, then the activity starts
		// again. The kept name and the missing sound pref show that both the scan and the sound
		// setup run only on the first start.
		dao.updateString("com.example.sd", "appName", "renamed");
		context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
		start();
		assertArrayEquals(new String[] { "renamed" }, dao.findValuesByPackage("com.example.sd", "appName"));
		assertFalse(context.getSharedPreferences("pref", Context.MODE_PRIVATE).contains("SOUND_PREF_KEY"));
	}
}
