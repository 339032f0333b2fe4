/*
 * Covers the settings screen and the scheduled auto clean built on it. The first test sets each
 * preference through its own UI, then checks the values through SettingsStore and the raw
 * "app_prefs" file, their effect on the process list, and how the auto-clean switch gates the boot
 * receiver. The other two start AutoCleanService as the main activity does, write a frequency and
 * a clean time into preferences, broadcast a time tick and wait for
 * AutoCleanReceiver.cleanNotified before reading the clean record and the notification.
 */
package com.kk.optimizationrabbit.managesystem;

import static com.kk.optimizationrabbit.managesystem.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Jobs 6 and 7: the settings screen and the scheduled auto clean. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAutoCleanTest {

	@Before
	public void setUp() throws Exception {
		// Both receiver flags are static and outlive a test, so each test starts from the same
		// values; until later waits for cleanNotified to turn true.
		BootCleanReceiver.bootCleanPending = true;
		AutoCleanReceiver.cleanNotified = false;
		install(SELF, null, 0);
		// The only app with cache, so a clean records exactly 3 MiB.
		install("com.example.game", "Game", 3 << 20);
		// The system phone app, listed only once the system-process setting is on.
		install("com.android.phone", "Phone", 0);
	}

	private static SharedPreferences prefs() {
		return app().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsFromTheMenuPersistWhereTheListAndReceiversRead() throws Exception {
		ManageSystemMainActivity main = Robolectric.buildActivity(ManageSystemMainActivity.class).setup().get();
		// Menu item 1 opens the settings; its started intent is replayed into a built
		// SettingActivity.
		shadowOf(main).clickMenuItem(1);
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// 9:00 is the clean time shown before any change.
		assertEquals("9:00", s.findPreference("clean_time").getSummary().toString());

		// The click turns the checkbox on, which persists show_system_process as true.
		s.findPreference("show_system_process").performClick(s.getPreferenceScreen());
		ListPreference frequency = (ListPreference) s.findPreference("clean_frequency");
		frequency.performClick(s.getPreferenceScreen());
		android.widget.ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Index 4 is the fifth choice, stored as "5" and shown as "Once a week".
		choices.performItemClick(choices.getAdapter().getView(4, null, choices), 4, 4);
		// The item click posts the dismiss to the dialog's window, which Robolectric doesn't run.
		frequency.getDialog().dismiss();
		idle();
		assertEquals("Once a week", frequency.getSummary().toString());
		s.findPreference("clean_time").performClick(s.getPreferenceScreen());
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 7 hours 5 minutes, shown as "7:05" with the minute padded.
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("7:05", s.findPreference("clean_time").getSummary().toString());

		SettingsStore store = new SettingsStore(app());
		assertTrue(store.isShowSystemProcess());
		assertEquals("5", store.getCleanFrequency());
		assertEquals("7:05", prefs().getString("clean_time", null));
		// The process list now shows the system's own processes.
		run(proc("com.android.phone", 1001, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		// Phone, installed in setUp, now runs in the foreground; with system processes shown it is
		// the only row.
		assertEquals("[Phone+]", ProcessManagerTest.rows(ProcessManagerTest.open()).toString());

		// Auto clean off: frequency and time are disabled and the boot receiver starts nothing.
		Preference autoClean = s.findPreference("auto_clean");
		// The switch starts on, so this click turns auto clean off and disables the dependent
		// preferences.
		autoClean.performClick(s.getPreferenceScreen());
		assertFalse(frequency.isEnabled());
		assertFalse(store.isAutoClean());
		// Clears services started earlier, so the null check below sees only what the receiver
		// starts.
		shadowOf(app()).clearStartedServices();
		new BootCleanReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(app()).getNextStartedService());
		// Switched back on, the same boot broadcast starts AutoCleanService.
		autoClean.performClick(s.getPreferenceScreen());
		new BootCleanReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(AutoCleanService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	/** "H:mm" of now plus the given hours, as the receiver writes the clock; waits out a minute's end. */
	private static String clock(int plusHours) throws Exception {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		// Near a minute's end it waits into the next minute so the clock string still matches when
		// the tick arrives; at second 55 it sleeps 6 s, landing at second 1.
		if (now.get(Calendar.SECOND) >= 50) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now.setTimeInMillis(System.currentTimeMillis());
		}
		int minute = now.get(Calendar.MINUTE);
		// Hour wraps with % 24 and is not padded, minute is; 23:04 with plusHours 12 gives
		// "11:04".
		return (now.get(Calendar.HOUR_OF_DAY) + plusHours) % 24 + ":" + (minute < 10 ? "0" : "") + minute;
	}

	private static AutoCleanService startService() {
		// Building the main activity starts the service; create on the built service runs only its
		// onCreate.
		Robolectric.buildActivity(ManageSystemMainActivity.class).setup();
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(AutoCleanService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(AutoCleanService.class, started).create().get();
	}

	@Test
	public void timeTickAtTheSetTimeRecordsNotifiesAndCleans() throws Exception {
		startService();
		// Frequency "2" is once a day, and the clean time is the current minute, so this tick
		// should clean.
		prefs().edit().putString("clean_frequency", "2").putString("clean_time", clock(0)).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The clean runs in the background, and the receiver's flag marks it done.
		until(() -> AutoCleanReceiver.cleanNotified);

		assertEquals(Arrays.asList(3L << 20), cleanRecords());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(CleanDataActivity.class.getName(), opens.getComponent().getClassName());
		final CleanDataActivity records = Robolectric.buildActivity(CleanDataActivity.class, opens).setup().get();
		assertTrue("opening the records clears the notification", shadowOf(nm).getAllNotifications().isEmpty());
		// The records load on a background task; its end shows the list (and must not land in the next test).
		until(() -> records.findViewById(R.id.lv_cleanData).getVisibility() == View.VISIBLE);
	}

	@Test
	public void frequencyDecidesWhichTimesClean() throws Exception {
		startService();
		// Once a day: the time twelve hours away does not clean; twice a day: it does.
		prefs().edit().putString("clean_frequency", "2").putString("clean_time", clock(12)).commit();
		// The idle lets this tick's handling finish before the frequency is changed.
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		prefs().edit().putString("clean_frequency", "1").commit();
		app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		until(() -> AutoCleanReceiver.cleanNotified);
		// Exactly one record shows the first tick cleaned nothing.
		assertEquals(Collections.singletonList(3L << 20), cleanRecords());
	}
}
