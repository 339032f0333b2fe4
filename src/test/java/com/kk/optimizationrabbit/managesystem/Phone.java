/*
 * Shapes the Robolectric phone the managesystem tests run on: installed packages with cache sizes,
 * running processes, free memory and the clean-records table. Tests call install, run and
 * freeMemory before building an activity, then poll with until while real background threads
 * finish, and read results back through cleanRecords. The package manager and activity manager
 * shadows are shared by every helper here, so each call replaces or adds to what earlier calls
 * set.
 */
package com.kk.optimizationrabbit.managesystem;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.kk.optimizationrabbit.database.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The phone's state for the managesystem tests: installed apps with cache, running processes, memory. */
final class Phone {
	/**
	 * Package name of the app under test; installing it only registers its stats.
	 */
	static final String SELF = "com.kk.optimizationrabbit";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs an app whose PackageStats report the cache size; SELF only gets its stats. */
	@SuppressWarnings("unchecked")
	static void install(String pkg, String label, long cacheBytes) throws Exception {
		// Robolectric already has a package entry for the app under test, so only other packages
		// are added.
		if (!pkg.equals(SELF)) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			// nonLocalizedLabel is what the label lookup returns, so the screens show the given
			// label such as "Game".
			info.applicationInfo.nonLocalizedLabel = label;
			shadowOf(app().getPackageManager()).installPackage(info);
			shadowOf(app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xff00ff00));
		}
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cacheBytes;
		// Reflection reaches the shadow's private static packageStatsMap, the table it answers
		// size queries from; put replaces any earlier entry, so a test can install the same
		// package again with another cache size.
		Field f = ShadowPackageManager.class.getDeclaredField("packageStatsMap");
		f.setAccessible(true);
		((Map<String, PackageStats>) f.get(null)).put(pkg, stats);
	}

	static ActivityManager.RunningAppProcessInfo proc(String name, int pid, int importance) {
		// The single package listed for the process is its own name.
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] { name });
		p.importance = importance;
		return p;
	}

	static void run(ActivityManager.RunningAppProcessInfo... procs) {
		// Copies the array into a fresh list that replaces the whole running set, so a later call
		// drops any process not passed again.
		shadowOf(am()).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>(Arrays.asList(procs)));
	}

	static ActivityManager am() {
		return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
	}

	static void freeMemory(long bytes) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = bytes;
		// Total is four times the free amount, so 256 MiB free gives 1 GiB total.
		mi.totalMem = bytes * 4;
		shadowOf(am()).setMemoryInfo(mi);
	}

	/**
	 * Tests give this pid to a fake process so reads of that pid's /proc entries find a live
	 * process.
	 */
	static int jvmPid() {
		return (int) ProcessHandle.current().pid();
	}

	/** Idles the main looper until the condition holds; threads and tasks are real. */
	static void until(Callable<Boolean> condition) throws Exception {
		// Threads are real, so the limit is twenty seconds of wall time rather than a count of
		// looper steps.
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			// Idling first runs what background threads posted to the main thread, before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The short sleep lets worker threads progress between polls.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The sizes in the clean records, in table order. */
	static List<Long> cleanRecords() {
		// A fresh helper per call on the app's database file and version; cursor and database are
		// both closed before returning.
		SQLiteDatabase db = new DatabaseHelper(app(), "spOptimizationRabbitManager.db", null, 2).getWritableDatabase();
		// No order clause, so rows come back in the table's own order; callers compare against
		// one-entry or empty lists.
		Cursor c = db.rawQuery("select cleansize from table_cleandata", null);
		List<Long> sizes = new ArrayList<Long>();
		while (c.moveToNext()) {
			sizes.add(c.getLong(0));
		}
		c.close();
		db.close();
		return sizes;
	}
}
