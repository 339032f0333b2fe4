/*
 * Checks how the widget provider draws and serves its slots, placing widgets through their
 * configure screens with WidgetHost. Tests set phone state and preferences, then compare each
 * slot's icon, its alpha and the activity a tap starts. They also cover widgets with no saved
 * settings, deleting one widget's row, and the sound slot's icon for each saved sound mode.
 */
package com.kk.optimizationrabbit.widget;

import static com.kk.optimizationrabbit.widget.WidgetHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.kk.optimizationrabbit.MainActivity;
import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.OptimizeProgressActivity;
import com.kk.optimizationrabbit.soundvolume.SoundVolumeMainActivity;
import com.kk.optimizationrabbit.widget.setting.AirplaneModeSettingActivity;
import com.kk.optimizationrabbit.widget.setting.BatterySettingActivity;
import com.kk.optimizationrabbit.widget.setting.BrightnessSettingActivity;
import com.kk.optimizationrabbit.widget.setting.GpsSettingActivity;
import com.kk.optimizationrabbit.widget.setting.ScreenRotationSettingActivity;
import com.kk.optimizationrabbit.widget.setting.SoundSettingActivity;
import com.kk.optimizationrabbit.widget.setting.WifiSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WidgetProviderTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void slotsShowTheirIconsDimmedByThePhoneStateAndOpenTheirFunctions() throws Exception {
		ContentResolver cr = app().getContentResolver();
		((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
		Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
		app().getSharedPreferences("pref", 0).edit().putBoolean("BATTERY_PREF_KEY", true).putString("SOUND_PREF_KEY", "mediaVibrate").commit();
		boolean bluetooth = BluetoothAdapter.getDefaultAdapter().isEnabled();

		// Rows 0 to 6 and row 8 fill the eight slots of a 4x1 widget in row order.
		int id = place(true, -1, 0, 1, 2, 3, 4, 5, 6, 8);
		// Alpha 100 dims the slots whose function is off, since Wi-Fi and rotation were switched
		// off above. Airplane mode is on and shows 255. Bluetooth's value depends on the adapter's
		// state.
		int[] alpha = {255, 100, 255, bluetooth ? 255 : 100, 255, 100, 255, 255};
		int[] icons = {R.drawable.widget_shortcut, R.drawable.widget_wifi, R.drawable.widget_gps, R.drawable.widget_bluetooth,
				R.drawable.widget_airplane_mode, R.drawable.widget_screen_rotation, R.drawable.main_icon_battery, R.drawable.volume_icon_vibration};
		// The Bluetooth slot starts no activity, so its tap gives null.
		Class<?>[] opens = {MainActivity.class, WifiSettingActivity.class, GpsSettingActivity.class, null,
				AirplaneModeSettingActivity.class, ScreenRotationSettingActivity.class, BatterySettingActivity.class, SoundSettingActivity.class};
		for (int s = 0; s < 8; s++) {
			assertEquals("slot " + s, alpha[s], icon(id, s).getImageAlpha());
			assertEquals("slot " + s, icons[s], res(icon(id, s).getDrawable()));
			Intent started = tap(id, s);
			assertEquals("slot " + s, opens[s] == null ? null : opens[s].getName(), started == null ? null : started.getComponent().getClassName());
		}
		assertNotEquals(bluetooth, BluetoothAdapter.getDefaultAdapter().isEnabled()); // slot 3 is a broadcast

		// Rows 7, 9 and 10 fill a second widget's first three slots.
		int other = place(true, -1, 7, 9, 10);
		Class<?>[] more = {BrightnessSettingActivity.class, SoundVolumeMainActivity.class, OptimizeProgressActivity.class};
		for (int s = 0; s < 3; s++) {
			assertEquals(more[s].getName(), tap(other, s).getComponent().getClassName());
		}
	}

	@Test
	public void aWidgetWithNoSettingsShowsNothingOfAnotherUntilSaved() {
		for (boolean big : new boolean[] {false, true}) {
			int first = create(big); // the host updates it before its configure screen saves
			place(big, -1, 1);
			int next = create(big);
			for (int id : new int[] {first, next}) {
				assertNull(icon(id, 0).getDrawable());
				// A widget without settings has neither an icon nor a tap action. Placing another
				// widget in between must not fill either one.
				assertNull(tap(id, 0));
			}
		}
	}

	@Test
	public void deletingAWidgetRemovesOnlyItsRow() {
		int gone = place(false, -1, 1);
		int kept = place(false, -1, 2);
		// Sends the delete broadcast straight to the provider the shadow bound to that id.
		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, gone);
		host().getAppWidgetProviderFor(gone).onReceive(app(), deleted);
		assertNull(stored(gone, "iconList"));
		assertNotNull(stored(kept, "iconList"));
	}

	@Test
	public void theSoundSlotShowsTheSavedSoundMode() {
		String[] modes = {"mediaSilent", "mediaNormal", ""};
		// Both a normal mode and an empty value show the normal volume icon.
		int[] icons = {R.drawable.volume_icon_silent, R.drawable.main_icon_volume, R.drawable.main_icon_volume};
		int id = place(false, -1, 8);
		for (int m = 0; m < modes.length; m++) {
			app().getSharedPreferences("pref", 0).edit().putString("SOUND_PREF_KEY", modes[m]).commit();
			// Redraws every placed widget so the new preference shows at once.
			FunctionStatus.updateAllWidgets(app());
			assertEquals(modes[m], icons[m], res(icon(id, 0).getDrawable()));
		}
	}
}
