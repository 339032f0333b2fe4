/*
 * Runs a scheduled cache clean when a broadcast arrives during the configured minute. It reads the
 * "app_prefs" preferences "auto_clean", "clean_time" and "clean_frequency" and compares the
 * current time, formatted as H:MM, with the stored clean time. When they match, it measures the
 * cache through CacheHelper, saves a clean record, posts a notification that opens
 * CleanDataActivity, and then clears the cache. It leaves the notification manager and a notified
 * flag in static fields, which CleanDataActivity.onCreate reads to cancel that notification.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Formatter;
import android.util.Log;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;
import com.kk.optimizationrabbit.managesystem.data.SystemInfoHelper;

import java.util.Calendar;

public class AutoCleanReceiver extends BroadcastReceiver {

	private SharedPreferences preferences;
	private Calendar calendar;
	private long currentTimeMillis;
	private String currentTimeText;
	private String cleanTime;
	private CacheHelper cacheHelper;
	/**
	 * Reassigned on every broadcast; CleanDataActivity reads it to cancel the clean notification.
	 */
	public static NotificationManager notificationManager;
	private SystemInfoHelper notificationHelper;
	/**
	 * Set to true after each clean; CleanDataActivity only cancels the notification when this is
	 * true.
	 */
	public static boolean cleanNotified = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		cacheHelper = new CacheHelper();
		notificationHelper = new SystemInfoHelper();
		// Same preference file and "auto_clean" key that BootCleanReceiver reads; auto clean is
		// treated as on when the key is missing.
		preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
		if (preferences.getBoolean("auto_clean", true)) {
			calendar = Calendar.getInstance();
			currentTimeMillis = System.currentTimeMillis();
			calendar.setTimeInMillis(currentTimeMillis);
			// Only the minute is zero-padded, e.g. 9:05 gives "9:05" and 14:30 gives "14:30". A
			// stored clean_time therefore matches only if its hour has no leading zero, like the
			// default "9:00".
			if (calendar.get(Calendar.MINUTE) < 10) {
				currentTimeText = calendar.get(Calendar.HOUR_OF_DAY) + ":0" + calendar.get(Calendar.MINUTE);
			} else {
				currentTimeText = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
			}
			cleanTime = preferences.getString("clean_time", "9:00");
			// Each frequency value is tested by its own if with the default "2", but a stored
			// value can equal only one of "1" to "5", so at most one branch runs.
			if (preferences.getString("clean_frequency", String.valueOf(2)).equals(String.valueOf(1))) {
				// twice a day: also match the time twelve hours away from the configured one
				String twentyFourText = "";
				int length = cleanTime.length();
				// Splits at the colon and shifts the hour by twelve, e.g. "9:30" gives "21:30" and
				// "15:00" gives "3:00". If there is no colon, twentyFourText stays empty and can
				// never equal currentTimeText, which always contains a colon. A non-numeric hour
				// makes parseInt throw.
				for (int i = 0; i < length; i++) {
					if (cleanTime.substring(i, i + 1).equals(":")) {
						int hour = Integer.parseInt(cleanTime.substring(0, i));
						String minute = cleanTime.substring(i + 1, length);
						if (hour < 12) {
							hour += 12;
							twentyFourText = hour + ":" + minute;

						} else {
							hour -= 12;
							twentyFourText = hour + ":" + minute;
						}
					}
				}
				if (currentTimeText.equals(cleanTime) || currentTimeText.equals(twentyFourText)) {
					// The size is read before clearCache so that the saved record and the
					// notification text report the amount about to be removed.
					long cacheSize = cacheHelper.getCacheSize(context);
					CacheHelper.saveCleanRecord(context, cacheSize);
					notificationHelper.showNotification(context, notificationManager, new Intent(context,
							CleanDataActivity.class),
							context.getResources().getString(R.string.manage_system_optimizenotify),
							context.getResources().getString(R.string.manage_system_cachemanager),
							String.format(
									context.getResources().getString(R.string.manage_system_autocleannotification),
									Formatter.formatFileSize(context, cacheSize)), R.drawable.ic_launcher,
							R.drawable.ic_launcher);
					cleanNotified = true;
					cacheHelper.clearCache(context);
				}
			}
			// Frequency "2", the default, runs one clean per day at clean_time.
			if (preferences.getString("clean_frequency", String.valueOf(2)).equals(String.valueOf(2))) {
				Log.i("velno", "oneday");
				if (currentTimeText.equals(cleanTime)) {
					long cacheSize = cacheHelper.getCacheSize(context);
					Log.i("velno", "size??" + Formatter.formatFileSize(context, cacheSize));
					CacheHelper.saveCleanRecord(context, cacheSize);
					notificationHelper.showNotification(context, notificationManager, new Intent(context,
							CleanDataActivity.class),
							context.getResources().getString(R.string.manage_system_optimizenotify),
							context.getResources().getString(R.string.manage_system_cachemanager),
							String.format(
									context.getResources().getString(R.string.manage_system_autocleannotification),
									Formatter.formatFileSize(context, cacheSize)), R.drawable.ic_launcher,
							R.drawable.ic_launcher);
					cleanNotified = true;
					cacheHelper.clearCache(context);
				}
			}
			if (preferences.getString("clean_frequency", String.valueOf(2)).equals(String.valueOf(3))) {
				// Uses the day number within the year, not days since the last clean, e.g. days 2,
				// 4, 6. Day 364 is followed by day 2 of the next year, so the gap there is longer.
				if (calendar.get(Calendar.DAY_OF_YEAR) % 2 == 0) {
					if (currentTimeText.equals(cleanTime)) {
						long cacheSize = cacheHelper.getCacheSize(context);
						CacheHelper.saveCleanRecord(context, cacheSize);
						notificationHelper.showNotification(context, notificationManager, new Intent(context,
								CleanDataActivity.class),
								context.getResources().getString(R.string.manage_system_optimizenotify),
								context.getResources().getString(R.string.manage_system_cachemanager),
								String.format(
										context.getResources().getString(R.string.manage_system_autocleannotification),
										Formatter.formatFileSize(context, cacheSize)), R.drawable.ic_launcher,
								R.drawable.ic_launcher);
						cleanNotified = true;
						cacheHelper.clearCache(context);
					}
				}
			}
			if (preferences.getString("clean_frequency", String.valueOf(2)).equals(String.valueOf(4))) {
				// Runs on day numbers divisible by 3, e.g. 3, 6, 9.
				if (calendar.get(Calendar.DAY_OF_YEAR) % 3 == 0) {
					if (currentTimeText.equals(cleanTime)) {
						long cacheSize = cacheHelper.getCacheSize(context);
						CacheHelper.saveCleanRecord(context, cacheSize);
						notificationHelper.showNotification(context, notificationManager, new Intent(context,
								CleanDataActivity.class),
								context.getResources().getString(R.string.manage_system_optimizenotify),
								context.getResources().getString(R.string.manage_system_cachemanager),
								String.format(
										context.getResources().getString(R.string.manage_system_autocleannotification),
										Formatter.formatFileSize(context, cacheSize)), R.drawable.ic_launcher,
								R.drawable.ic_launcher);
						cleanNotified = true;
						cacheHelper.clearCache(context);
					}
				}
			}
			if (preferences.getString("clean_frequency", String.valueOf(2)).equals(String.valueOf(5))) {
				// Runs on day numbers divisible by 7, e.g. 7, 14, 21.
				if (calendar.get(Calendar.DAY_OF_YEAR) % 7 == 0) {
					if (currentTimeText.equals(cleanTime)) {
						long cacheSize = cacheHelper.getCacheSize(context);
						CacheHelper.saveCleanRecord(context, cacheSize);
						notificationHelper.showNotification(context, notificationManager, new Intent(context,
								CleanDataActivity.class),
								context.getResources().getString(R.string.manage_system_optimizenotify),
								context.getResources().getString(R.string.manage_system_cachemanager),
								String.format(
										context.getResources().getString(R.string.manage_system_autocleannotification),
										Formatter.formatFileSize(context, cacheSize)), R.drawable.ic_launcher,
								R.drawable.ic_launcher);
						cleanNotified = true;
						cacheHelper.clearCache(context);
					}
				}
			}
		}
	}
}
