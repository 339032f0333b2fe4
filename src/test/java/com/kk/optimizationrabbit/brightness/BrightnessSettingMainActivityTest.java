/*
 * Robolectric tests drive the brightness activity through its preset, step, Auto, OK and Cancel
 * buttons, its seek bar, the Back key and its menu. Each test seeds the system brightness and mode
 * through open() before the activity is built, so the activity starts from them. After each
 * action, assertBrightness compares the system setting, the mode, the window's screenBrightness
 * fraction and the seek bar position.
 */
package com.kk.optimizationrabbit.brightness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.MenuChecks;
import com.kk.optimizationrabbit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brightness screen as main list row 6 opens it, on the phone's brightness settings. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessSettingMainActivityTest {

	private ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Seeds the phone's brightness, then opens the screen with the main list's Intent. */
	private BrightnessSettingMainActivity open(int raw, int mode) {
		// Mode 0 is SCREEN_BRIGHTNESS_MODE_MANUAL and 1 is SCREEN_BRIGHTNESS_MODE_AUTOMATIC.
		Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, raw);
		Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightnessSettingMainActivity.class);
		return Robolectric.buildActivity(BrightnessSettingMainActivity.class, intent).setup().get();
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs any work the click posted, so the asserts see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(Activity a) {
		return ((TextView) a.findViewById(R.id.nowBrightness)).getText().toString();
	}

	/** Checks the phone's setting, the mode, the window's fraction and the bar. */
	private void assertBrightness(Activity a, int raw, int mode, int progress) throws Exception {
		assertEquals(raw, Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(mode, Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		// The window fraction is raw over 255, so raw 130 gives about 0.5098; the tolerance
		// absorbs float rounding.
		assertEquals(raw / 255f, a.getWindow().getAttributes().screenBrightness, 0.0001f);
		assertEquals(progress, ((SeekBar) a.findViewById(R.id.seekBar)).getProgress());
	}

	@Test
	public void presetsStepsSeekBarAutoAndOkChangeThePhoneAndStoreTheValue() throws Exception {
		BrightnessSettingMainActivity a = open(180, 0);
		// Raw 180 reads as 70%, since (180 - 4) / 2.52 is about 69.8.
		assertEquals("70%", text(a));

		click(a, R.id.set0);
		// The 0% preset writes raw 4, the bottom of the percent scale, not 0.
		assertBrightness(a, 4, 0, 0);
		assertEquals("0%", text(a));
		click(a, R.id.set50);
		// 50 * 2.52 + 4 = 130; 75% gives 193 and 25% gives 67 the same way, while 100% is expected
		// at 255, the top of the raw range.
		assertBrightness(a, 130, 0, 50);
		click(a, R.id.set75);
		assertBrightness(a, 193, 0, 75);
		click(a, R.id.set100);
		assertBrightness(a, 255, 0, 100);
		click(a, R.id.set25);
		assertBrightness(a, 67, 0, 25);
		assertEquals("25%", text(a));

		// + and − step one percent: 26% is raw round(26*2.52+4) = 70.
		click(a, R.id.brightnessPlus);
		assertBrightness(a, 70, 0, 26);
		assertEquals("26%", text(a));
		click(a, R.id.brightnessMinus);
		click(a, R.id.brightnessMinus);
		// Two steps down from 26% reach 24%: 24 * 2.52 + 4 = 64.48, kept as 64.
		assertBrightness(a, 64, 0, 24);

		// A drag of the bar to 40% writes raw 105.
		SeekBar bar = (SeekBar) a.findViewById(R.id.seekBar);
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		// The listener is called by hand around setProgress, as a touch drag would call it; 40% is
		// 104.8, rounded to 105.
		l.onStartTrackingTouch(bar);
		bar.setProgress(40);
		l.onStopTrackingTouch(bar);
		assertBrightness(a, 105, 0, 40);
		assertEquals("40%", text(a));

		click(a, R.id.setAuto);
		// Auto sets mode 1 with raw 130 and bar 50, and the label shows the auto string instead of
		// a percentage.
		assertBrightness(a, 130, 1, 50);
		assertEquals(a.getString(R.string.brightness_setting_auto), text(a));

		click(a, R.id.settingOk);
		assertTrue(a.isFinishing());
		// OK stores 105, the last manual value, not the 130 that Auto wrote, and leaves the mode
		// automatic.
		assertEquals(105, a.getSharedPreferences("pref", 0).getInt("BRIGHTNESS_PREF_KEY", 0));
		assertEquals(1, Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	@Test
	public void cancelRestoresTheManualBrightnessOfEntry() throws Exception {
		BrightnessSettingMainActivity a = open(180, 0);
		click(a, R.id.setAuto);
		click(a, R.id.settingCancel);
		assertTrue(a.isFinishing());
		// Cancel puts back the entry's raw 180 in manual mode while the bar keeps Auto's 50; the
		// preference stays at its default 0, so nothing was stored.
		assertBrightness(a, 180, 0, 50);
		assertEquals(0, a.getSharedPreferences("pref", 0).getInt("BRIGHTNESS_PREF_KEY", 0));
	}

	@Test
	public void backRestoresAutoModeOfEntry() throws Exception {
		BrightnessSettingMainActivity a = open(100, 1);
		assertEquals(a.getString(R.string.brightness_setting_auto), text(a));
		click(a, R.id.set0);
		assertBrightness(a, 4, 0, 0);
		// A full Back press needs both the down and the up event before the looper is idled.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// Restoring automatic mode yields raw 130 and bar 50, as Auto did, not the 100 seeded at
		// entry.
		assertBrightness(a, 130, 1, 50);
		assertEquals(a.getString(R.string.brightness_setting_auto), text(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuQuitRestoresAndAsksToFinishPortalAndFeedbackOpenTheirIntents() throws Exception {
		BrightnessSettingMainActivity a = open(180, 0);
		click(a, R.id.set100);

		MenuChecks.portalFeedbackQuit(a, 1, 2);
		// After the menu's Quit, the phone is back at the entry's 180 in manual mode, while the
		// bar still shows the 100% preset.
		assertBrightness(a, 180, 0, 100);
	}
}
