/*
 * Drives each slot of a placed eight-icon widget through the intent its tap yields and checks that
 * the phone setting changed and the icon was redrawn, with image alpha 255 for on and 100 for off.
 * setUp places the widget and zeroes settings so every test starts from known values.
 * waitForDetail polls for the battery detail screen, and exitRefused runs a step with System.exit
 * blocked.
 */
package com.kk.optimizationrabbit.widget;

import static com.kk.optimizationrabbit.widget.WidgetHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.widget.setting.BatterySettingActivity;
import com.kk.optimizationrabbit.widget.setting.BatterySettingSaveDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WidgetSlotsTest {
	// slots of the placed widget: 0 Wi-Fi, 1 GPS, 2 Bluetooth, 3 airplane, 4 rotation, 5 battery, 6 brightness, 7 sound
	private int id;
	private ContentResolver cr;

	@Before
	public void setUp() throws Exception {
		reset();
		cr = app().getContentResolver();
		// Airplane mode, auto-rotation and automatic brightness start off; the alpha checks below
		// rely on this.
		Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		id = place(true, -1, 1, 2, 3, 4, 5, 6, 7, 8);
	}

	@Test
	public void toggleSlotsFlipThePhoneSettingAndRedrawTheWidget() throws Exception {
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		boolean wasOn = wifi.isWifiEnabled();
		// Wi-Fi: the tap's activity flips Wi-Fi and finishes at once; if Wi-Fi was on, the icon
		// dims to 100, otherwise it lights to 255.
		assertTrue(start(tap(id, 0)).isFinishing());
		assertEquals(!wasOn, wifi.isWifiEnabled());
		assertEquals(wasOn ? 100 : 255, icon(id, 0).getImageAlpha());

		// GPS is not flipped directly: the activity opens the location source settings screen and
		// finishes.
		Intent gps = tap(id, 1);
		assertTrue(start(gps).isFinishing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

		boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();
		// Bluetooth: the tap yields no intent to start, yet the adapter state flips and the icon
		// is redrawn.
		assertNull(tap(id, 2));
		assertEquals(!bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(bluetooth ? 100 : 255, icon(id, 2).getImageAlpha());

		// Airplane starts off at alpha 100; one tap sets the setting to 1, broadcasts
		// ACTION_AIRPLANE_MODE_CHANGED with state true and lights the icon; a second tap sets it
		// back to 0.
		assertEquals(100, icon(id, 3).getImageAlpha());
		assertTrue(start(tap(id, 3)).isFinishing());
		assertEquals(1, Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON));
		Intent sent = shadowOf(app()).getBroadcastIntents().stream()
				.filter(i -> Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(i.getAction())).findFirst().get();
		assertTrue(sent.getBooleanExtra("state", false));
		assertEquals(255, icon(id, 3).getImageAlpha());
		start(tap(id, 3));
		assertEquals(0, Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON));

		assertTrue(start(tap(id, 4)).isFinishing());
		assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION));
		assertEquals(255, icon(id, 4).getImageAlpha());
	}

	@Test
	public void batterySlotSwitchesEcoModeOnAndBack() throws Exception {
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		// Seeds the state eco mode switches away from (Wi-Fi on, Bluetooth off, brightness 200)
		// and the eco profile in batterysave: Wi-Fi off, lv 60, lp 23.
		wifi.setWifiEnabled(true);
		Settings.Secure.putString(cr, "bluetooth_on", "0");
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
		SharedPreferences eco = app().getSharedPreferences("batterysave", 0);
		eco.edit().putBoolean("wifi", false).putInt("lv", 60).putInt("lp", 23).commit();
		assertEquals(100, icon(id, 5).getImageAlpha());

		// The battery slot's activity starts the detail screen and finishes; the detail intent is
		// found by polling, since it may not be started yet.
		ActivityController<?> screen = Robolectric.buildActivity(BatterySettingActivity.class, tap(id, 5)).setup();
		Activity detail = start(waitForDetail());
		assertTrue(screen.get().isFinishing());
		assertFalse(exitRefused(screen::pause)); // the detail dialog covers it: pausing keeps the process
		// Turning eco on applies the profile (Wi-Fi off, brightness 60), keeps the earlier
		// brightness 200 under pbs, and the detail screen shows the eco-on title, Wi-Fi OFF and lp
		// as 23%.
		assertTrue(eco.getBoolean("issaving", false));
		assertFalse(wifi.isWifiEnabled());
		assertEquals(60, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(eco.getString("ps", "").startsWith("101"));
		assertEquals(200, eco.getInt("pbs", 0));
		assertEquals(app().getString(R.string.manage_battery_btn_eco_mode_on), text(detail, R.id.detailTitle));
		assertEquals("OFF", text(detail, R.id.wifiSetting));
		assertEquals("23%", text(detail, R.id.bglightSetting));
		assertEquals(255, icon(id, 5).getImageAlpha());

		// A second tap restores the earlier state: issaving false, Wi-Fi on, brightness 200 and
		// the icon dimmed again.
		start(tap(id, 5));
		waitForDetail();
		assertFalse(eco.getBoolean("issaving", true));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(200, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(100, icon(id, 5).getImageAlpha());
	}

	private static String text(Activity a, int view) {
		return ((TextView) a.findViewById(view)).getText().toString();
	}

	/** Waits for the battery slot to open its detail screen; returns that intent. */
	private Intent waitForDetail() throws Exception {
		// Polls every 100 ms for up to 20 seconds, calling idle between checks so queued work can
		// run and start the detail activity.
		long deadline = System.currentTimeMillis() + 20000;
		Intent detail;
		while ((detail = shadowOf(app()).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(BatterySettingSaveDetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void brightnessSlotCyclesFullDimAutoAndSaved() throws Exception {
		// From full brightness with 80 saved under BRIGHTNESS_PREF_KEY, taps cycle 10% (level 29),
		// Auto (130, mode 1), 30% (the saved 80) and back to 100% (255).
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
		app().getSharedPreferences("pref", 0).edit().putInt("BRIGHTNESS_PREF_KEY", 80).commit();
		String[] labels = {"Brightness 10%", "Brightness Auto", "Brightness 30%", "Brightness 100%"};
		int[] levels = {29, 130, 80, 255};
		int[] modes = {0, 1, 0, 0};
		for (int t = 0; t < 4; t++) {
			Activity a = start(tap(id, 6));
			assertEquals(labels[t], text(a, R.id.widgetBrightnessSet));
			assertEquals(levels[t], Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
			assertEquals(modes[t], Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
		}
	}

	@Test
	public void brightnessSlotFirstUseAtHalfSavesItAndStepsToAQuarter() throws Exception {
		// At brightness 130 with nothing saved, the first tap stores 130 under BRIGHTNESS_PREF_KEY
		// and steps to 25%, level 67.
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 130);
		Activity a = start(tap(id, 6));
		assertEquals("Brightness 25%", text(a, R.id.widgetBrightnessSet));
		assertEquals(67, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(130, app().getSharedPreferences("pref", 0).getInt("BRIGHTNESS_PREF_KEY", 0));
	}

	@Test
	public void soundSlotCyclesNormalSilentVibrateWithTheStoredVolumes() throws Exception {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Mode m stores media, call and alarm volumes 1+m, 2+m and 3+m, each in its own
		// preferences file: silent 1, 2, 3; vibrate 2, 3, 4; normal 3, 4, 5.
		String[][] keys = {{"mediaSilent", "callSilent", "alarmSlient"}, {"mediaVibrate", "callVibrate", "alarmVibrate"}, {"mediaNormal", "callNormal", "alarmNormal"}};
		for (int m = 0; m < 3; m++) {
			for (int k = 0; k < 3; k++) {
				app().getSharedPreferences(keys[m][k], 0).edit().putInt(keys[m][k], 1 + m + k).commit();
			}
		}
		int[] ringer = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
		int[] iconRes = {R.drawable.volume_icon_silent, R.drawable.volume_icon_vibration, R.drawable.main_icon_volume};
		// From normal, taps cycle silent, vibrate, normal; each tap tries to exit the process,
		// applies that mode's stored volumes, records its media key under SOUND_PREF_KEY and swaps
		// the icon.
		for (int m = 0; m < 3; m++) {
			Intent it = tap(id, 7);
			assertTrue(exitRefused(() -> start(it)));
			assertEquals(ringer[m], audio.getRingerMode());
			assertEquals(1 + m, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertEquals(2 + m, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
			assertEquals(3 + m, audio.getStreamVolume(AudioManager.STREAM_ALARM));
			assertEquals(keys[m][0], app().getSharedPreferences("pref", 0).getString("SOUND_PREF_KEY", ""));
			assertEquals(iconRes[m], res(icon(id, 7).getDrawable()));
		}
	}

	/**
	 * Lets exitRefused take lambdas and method references that throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	/** Runs a step with System.exit refused; true if it tried to exit. */
	private static boolean exitRefused(Step step) throws Exception {
		SecurityManager old = System.getSecurityManager();
		// The installed manager allows every permission, so the step runs normally, but it throws
		// on any exit attempt.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit refused");
			}
		});
		try {
			step.run();
			return false;
		} catch (Throwable t) {
			// The refusal may arrive wrapped by the code that called exit, so the cause chain is
			// searched for its message; any other failure is rethrown.
			for (Throwable c = t; c != null; c = c.getCause()) {
				if ("exit refused".equals(c.getMessage())) {
					return true;
				}
			}
			throw t;
		} finally {
			// Restores the previous manager and runs idle so work queued by the step is processed,
			// whether or not it tried to exit.
			System.setSecurityManager(old);
			idle();
		}
	}
}
