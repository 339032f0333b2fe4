package com.kk.optimizationrabbit.managesystem.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.sqlite.SQLiteDatabase;

import com.kk.optimizationrabbit.database.DatabaseHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 应用缓存：读取大小、清理全部缓存、保存清理记录
 */
public class CacheHelper {

	/**
	 * getPackageSizeInfo and freeStorageAndNotify are hidden APIs, looked up by reflection once;
	 * each stays null if its lookup fails.
	 */
	static private Method sizeMethod;
	static private Method freeMethod;
	static {
		try {
			// The lookup matches exact parameter types; if it doesn't match, the field stays null.
			sizeMethod = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
		} catch (Exception e) {}
		try {
			freeMethod = PackageManager.class.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
		} catch (Exception e) {}
	}

	/**
	 * The cache bytes the phone reports for the package. The answer comes back on another thread,
	 * so this waits for it and must not run on the thread that delivers it (the main thread).
	 */
	public long getPackageCacheSize(Context context, String packageName) {
		// A one-element array, because the anonymous observer can't assign a local but can write
		// into it.
		final long[] cacheSize = new long[1];
		final CountDownLatch answered = new CountDownLatch(1);
		// If the lookup failed, invoking a null method throws, and the size reads as 0.
		try {
			sizeMethod.invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
				@Override
				public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
					// On failure the size stays 0, so a failed package adds nothing to a total.
					if (succeeded) {
						cacheSize[0] = stats.cacheSize;
					}
					// Counted down on both outcomes; otherwise the await below would block
					// forever.
					answered.countDown();
				}
			});
			// Blocks until the callback; an exception before it leaves the result at 0.
			answered.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize[0];
	}

	/**
	 * The cache bytes of all installed apps together.
	 */
	public long getCacheSize(Context context) {
		long total = 0;
		// Flag 0 asks for no extra per-app data. There is one blocking size query per app, so this
		// must run off the main thread.
		List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo app : apps) {
			total += getPackageCacheSize(context, app.packageName);
		}
		return total;
	}

	/**
	 * Asks the phone to free as much storage as it can, which empties every app's cache. The
	 * phone works on it after this returns.
	 */
	public void clearCache(Context context) {
		try {
			// Long.MAX_VALUE asks for more space than any phone has, so the system frees all it
			// can. The observer ignores the result.
			freeMethod.invoke(context.getPackageManager(), Long.MAX_VALUE, new IPackageDataObserver.Stub() {
				@Override
				public void onRemoveCompleted(String packageName, boolean succeeded) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存清理记录：清理的大小(字节)和当前时间，CleanDataActivity读取
	 */
	public static void saveCleanRecord(Context context, long cleanSize) {
		DatabaseHelper dbHelper = new DatabaseHelper(context, "spOptimizationRabbitManager.db", null, 2);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cleansize", cleanSize);
		// The time is stored in epoch milliseconds.
		values.put("cleandate", System.currentTimeMillis());
		db.insert(dbHelper.cleanDataTable, null, values);
		dbHelper.close();
		db.close();
	}
}
