/*
 * Robolectric tests cover the battery screen: its status panel fed by a sticky
 * ACTION_BATTERY_CHANGED broadcast, the eco-mode toggle, the settings screen that stores the eco
 * targets, the usage button and the menu. Before each test, setUpPhone seeds brightness 180 in
 * manual mode, Bluetooth off and a 57% charging battery, and clears the database singleton. Eco
 * mode is applied off the main thread, so the tests poll with awaitStarted until the detail screen
 * starts. They then check Wi-Fi, ringer, sync, brightness, the "batterysave" and "pref"
 * preferences and the home-screen widget.
 */
package com.kk.optimizationrabbit.managebattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.MenuChecks;
import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.database.WidgetDao;
import com.kk.optimizationrabbit.widget.WidgetProvider1x1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The battery screen as main list row 0 opens it, on a phone with a battery broadcast and settings. */
@RunWith(RobolectricTestRunner.class)
public class ManageBatteryMainActivityTest {
	private Application app;
	private ContentResolver resolver;

	@Before
	public void setUpPhone() {
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 180);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		Settings.Secure.putString(resolver, Settings.Secure.BLUETOOTH_ON, "0");
		battery(57, BatteryManager.BATTERY_STATUS_CHARGING, 315, 4150);
		// The static instance is reset to null so the helper is built anew for this test's
		// application instead of being kept from an earlier one.
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
	}

	private void battery(int level, int status, int temperature, int voltage) {
		// Being sticky, the broadcast reaches receivers registered later as well as current ones.
		// Scale 100 makes the level a percentage, temperature is in tenths of a degree (315 is
		// 31.5) and voltage in millivolts (4150 is 4.15 V).
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage));
		// Idling delivers the broadcast to receivers that are already registered, such as an open
		// activity's.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ActivityController<ManageBatteryMainActivity> open() {
		Intent intent = new Intent(app, ManageBatteryMainActivity.class);
		// setup() takes the activity to resumed; the controller is returned so a test can pause
		// and resume it later.
		ActivityController<ManageBatteryMainActivity> c = Robolectric.buildActivity(ManageBatteryMainActivity.class, intent).setup();
		idle();
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Waits for ApplySettingsThread to open the detail screen. */
	private static Intent awaitStarted(Activity a) throws InterruptedException {
		// Polls for up to 15 seconds; idling between sleeps runs whatever the background work
		// posted to the main looper, so the start can be recorded.
		long deadline = System.currentTimeMillis() + 15000;
		Intent started;
		while ((started = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			idle();
		}
		assertNotNull("the detail screen was not opened", started);
		return started;
	}

	private static BatteryView findBatteryView(View v) {
		// Depth-first search of the view tree that returns the first BatteryView it meets, or null
		// when there is none.
		if (v instanceof BatteryView) return (BatteryView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				BatteryView found = findBatteryView(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void statusShowsTheBroadcastFiguresAndFollowsANewOne() {
		ManageBatteryMainActivity a = open().get();
		assertEquals("57.0%", text(a, R.id.batteryCharge));
		// At 57% the state is Fine; further down, 40% gives caution and 25% gives Danger.
		assertEquals("Fine", text(a, R.id.state));
		assertEquals("Charge", text(a, R.id.chargeState));
		assertEquals("4.15V", text(a, R.id.valtage));
		assertEquals("31.5" + a.getString(R.string.main_do), text(a, R.id.temperature));
		// 57 * 210 * 0.01 = 119.7, so 120 minutes.
		String h = a.getString(R.string.manage_battery_hour), min = a.getString(R.string.manage_battery_minute);
		assertEquals("2" + h + "0" + min, text(a, R.id.operatingTime));

		// The ring starts at 12 o'clock and runs clockwise for 57% of the turn: past 6 o'clock, not to 9.
		BatteryView ring = findBatteryView(a.getWindow().getDecorView());
		ring.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
		int size = ring.getMeasuredWidth();
		// The ring is measured with an upper bound of 500 and laid out as a square of its measured
		// width, so the pixel positions below are relative to that size.
		ring.layout(0, 0, size, size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(bitmap));
		int w = ring.getWeight();
		// One stroke width above the bottom centre is 6 o'clock, half the turn and inside the 57%
		// arc; 9 o'clock at the left edge is three quarters of the turn, past it, so it must not
		// have the arc colour.
		assertEquals(0xFF59493F, bitmap.getPixel(size / 2, size - w));
		assertNotEquals(0xFF59493F, bitmap.getPixel(w, size / 2));

		// Discharging at 25%: 25 * 210 * 0.01 = 52.5 minutes, shown as 53.
		battery(25, BatteryManager.BATTERY_STATUS_DISCHARGING, 402, 3700);
		assertEquals("25.0%", text(a, R.id.batteryCharge));
		assertEquals("Danger", text(a, R.id.state));
		assertEquals("Discharge", text(a, R.id.chargeState));
		assertEquals("3.7V", text(a, R.id.valtage));
		assertEquals("40.2" + a.getString(R.string.main_do), text(a, R.id.temperature));
		assertEquals("0" + h + "53" + min, text(a, R.id.operatingTime));
		battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 402, 3700);
		assertEquals("caution", text(a, R.id.state));
	}

	@Test
	public void ecoModeOnSavesAndAppliesTargetsThenOffRestores() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
		AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
		// Wi-Fi on, normal ringer and sync off are the opposite of the eco targets, so each change
		// is visible.
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		ContentResolver.setMasterSyncAutomatically(false);
		// The eco targets as the settings screen stores them.
		SharedPreferences save = app.getSharedPreferences("batterysave", 0);
		save.edit().putBoolean("wifi", false).putBoolean("bluetooth", false).putBoolean("voice", false)
				.putBoolean("vibration", true).putBoolean("autoupdate", true).putInt("lv", 80).putInt("lp", 25).commit();

		// A 1x1 widget on the home screen with the eco-mode slot only (action 6).
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// The widget id from the shadow manager is the one stored with the slot list, so the
		// screen's widget update has a row to read.
		int widget = home.createWidget(WidgetProvider1x1.class, R.layout.widget_1x1);
		new WidgetDao(app).insertWidget(widget, "FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,TRUE", "", "", "", "", "FALSE");
		ImageView slot;

		ActivityController<ManageBatteryMainActivity> c = open();
		ManageBatteryMainActivity a = c.get();
		assertEquals(a.getString(R.string.manage_battery_setting_on), text(a, R.id.btnEcoMode));
		String on = a.getString(R.string.manage_system_open), off = a.getString(R.string.manage_system_close);

		// The first click turns eco mode on: it saves the current state, applies the targets and
		// starts the detail screen.
		click(a, R.id.btnEcoMode);
		Intent detail = awaitStarted(a);
		// Saved: Wi-Fi on, Bluetooth off, GPS on, sound on, vibration off, sync off; brightness 180.
		assertEquals("101100", save.getString("ps", null));
		assertEquals(180, save.getInt("pbs", 0));
		// With voice false and vibration true the ringer goes to vibrate, autoupdate true turns
		// master sync on, and lv 80 becomes both the system brightness and the window's 80/255.
		assertFalse(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(80 / 255f, a.getWindow().getAttributes().screenBrightness, 0.0001f);
		assertTrue(app.getSharedPreferences("pref", 0).getBoolean("BATTERY_PREF_KEY", false));
		assertEquals(SettingSaveDetailActivity.class.getName(), detail.getComponent().getClassName());
		// While eco mode is on, slot 0 of the widget shows the battery icon fully opaque; after
		// turning it off, its alpha is 100.
		slot = home.getViewFor(widget).findViewById(ResourceLists.widgetIconViewIds[0]);
		assertEquals(R.drawable.main_icon_battery, shadowOf(slot.getDrawable()).getCreatedFromResId());
		assertEquals(255, slot.getImageAlpha());

		// The detail activity built from the started Intent shows the targets: Wi-Fi, Bluetooth
		// and sound off, vibration and auto update on, and brightness as lp's 25%.
		SettingSaveDetailActivity d = Robolectric.buildActivity(SettingSaveDetailActivity.class, detail).setup().get();
		assertEquals(a.getString(R.string.manage_battery_btn_eco_mode_on), text(d, R.id.detailTitle));
		assertEquals(off, text(d, R.id.wifiSetting));
		assertEquals(off, text(d, R.id.bluetoothSetting));
		assertEquals(off, text(d, R.id.soundSetting));
		assertEquals(on, text(d, R.id.vibSetting));
		assertEquals(on, text(d, R.id.autoUpdateSetting));
		assertEquals("25%", text(d, R.id.bglightSetting));
		// The detail screen finishes itself after a delay, so the test waits up to 10 seconds with
		// real sleeps.
		long deadline = System.currentTimeMillis() + 10000;
		while (!d.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
		}
		assertTrue("the detail screen closes itself", d.isFinishing());

		// Back on the battery screen, the button offers to turn eco mode off.
		c.pause().resume();
		assertEquals(a.getString(R.string.manage_battery_setting_off), text(a, R.id.btnEcoMode));

		// The second click puts back the saved "ps" and "pbs" state and clears BATTERY_PREF_KEY.
		click(a, R.id.btnEcoMode);
		detail = awaitStarted(a);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(180, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(app.getSharedPreferences("pref", 0).getBoolean("BATTERY_PREF_KEY", true));
		// The summary travels as the "detail" string array extra: row 0 is Wi-Fi, rows 3 to 5
		// match the saved sound, vibration and sync states, and row 6 shows the restored
		// brightness 180 as 70%.
		String[] rows = detail.getStringArrayExtra("detail");
		assertEquals(on, rows[0]);
		assertEquals(on, rows[3]);
		assertEquals(off, rows[4]);
		assertEquals(off, rows[5]);
		assertEquals("70%", rows[6]);
		slot = home.getViewFor(widget).findViewById(ResourceLists.widgetIconViewIds[0]);
		assertEquals(100, slot.getImageAlpha());
		c.pause().resume();
		assertEquals(a.getString(R.string.manage_battery_setting_on), text(a, R.id.btnEcoMode));
	}

	@Test
	public void ecoModeOnAppliesAndSumsUpOnAPhoneWithNoBluetoothSetting() throws Exception {
		// A null BLUETOOTH_ON models a phone without that setting; eco mode must still run and
		// save Bluetooth as off.
		Settings.Secure.putString(resolver, Settings.Secure.BLUETOOTH_ON, null);
		WifiManager wifi = (WifiManager) app.getSystemService(WifiManager.class);
		wifi.setWifiEnabled(true);
		SharedPreferences save = app.getSharedPreferences("batterysave", 0);
		// Only the Wi-Fi target and the brightness targets are stored; the other eco keys stay
		// absent.
		save.edit().putBoolean("wifi", false).putInt("lv", 80).putInt("lp", 25).commit();

		ManageBatteryMainActivity a = open().get();
		click(a, R.id.btnEcoMode);
		String[] rows = awaitStarted(a).getStringArrayExtra("detail");
		assertEquals("10", save.getString("ps", "").substring(0, 2)); // Bluetooth saved as off
		assertFalse(wifi.isWifiEnabled());
		assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(a.getString(R.string.manage_system_close), rows[0]);
		// Row 0 shows Wi-Fi off and row 6 the 25% brightness target, the same layout as the full
		// run.
		assertEquals("25%", rows[6]);
	}

	@Test
	public void settingsScreenStoresTheSwitchesAndBrightnessUnderTheEcoKeys() {
		ManageBatteryMainActivity a = open().get();
		click(a, R.id.btnSettings);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		// setup() builds the preference list so its rows can be clicked.
		PreferenceActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

		// Rows: wifi, bluetooth, voice, vibration, autoupdate, then the brightness seek bar.
		for (int row = 0; row < 5; row++) {
			// Each click turns one stored switch on, from false to true.
			shadowOf(s.getListView()).performItemClick(row);
		}
		// Clicking the Bluetooth row a second time turns it back off.
		shadowOf(s.getListView()).performItemClick(1);
		// Row 5 opens the brightness dialog with its own seek bar.
		shadowOf(s.getListView()).performItemClick(5);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBar1);
		// With no "lp" stored, the bar starts at 0.
		assertEquals(0, bar.getProgress());
		bar.setProgress(25);
		assertEquals("25%", ((TextView) dialog.findViewById(R.id.lightdegree)).getText().toString());
		// Confirming the dialog writes both brightness keys.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		SharedPreferences save = app.getSharedPreferences("batterysave", 0);
		assertTrue(save.getBoolean("wifi", false));
		assertFalse(save.getBoolean("bluetooth", true));
		assertTrue(save.getBoolean("voice", false));
		assertTrue(save.getBoolean("vibration", false));
		assertTrue(save.getBoolean("autoupdate", false));
		// "lv" = 2 * 25 + 30 is the eco brightness; "lp" the percentage shown.
		assertEquals(80, save.getInt("lv", 0));
		assertEquals(25, save.getInt("lp", 0));
	}

	@Test
	public void usageButtonOpensThePhonesBatteryUsageScreen() {
		ManageBatteryMainActivity a = open().get();
		click(a, R.id.btnUsage);
		// The usage button hands over to the system's power usage summary by action, with no
		// component named.
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void menuOpensSettingsPortalFeedbackAndQuitAsksToFinish() {
		ManageBatteryMainActivity a = open().get();
		// Menu item 1 opens the same settings screen as the Settings button.
		shadowOf(a).clickMenuItem(1);
		assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		MenuChecks.portalFeedbackQuit(a, 2, 3);
	}
}
