/*
 * Checks the sound and volume screen against Robolectric's AudioManager. setUp puts the phone in
 * normal ringer mode with known stream volumes and stores earlier per-mode volumes in shared
 * preferences. It then starts the activity, so every test begins on a live screen. Tests press the
 * mode buttons, read and move the list's seek bars and toggle vibration. They then check what ends
 * up in the AudioManager, in the preferences and in a placed home-screen widget.
 */
package com.kk.optimizationrabbit.soundvolume;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.MenuChecks;
import com.kk.optimizationrabbit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundVolumeMainActivityTest {
	private Context app;
	private AudioManager am;
	private SoundVolumeMainActivity activity;
	/**
	 * Kept so a test can take the activity through pause, stop and destroy.
	 */
	private org.robolectric.android.controller.ActivityController<SoundVolumeMainActivity> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		int[][] volumes = { { AudioManager.STREAM_RING, 5 }, { AudioManager.STREAM_NOTIFICATION, 4 },
				{ AudioManager.STREAM_MUSIC, 10 }, { AudioManager.STREAM_VOICE_CALL, 4 },
				{ AudioManager.STREAM_ALARM, 6 }, { AudioManager.STREAM_SYSTEM, 3 } };
		for (int[] v : volumes) {
			am.setStreamVolume(v[0], v[1], 0);
		}
		// volumes the screen stored earlier for the normal and silent modes
		store("mediaNormal", 12); store("callNormal", 5); store("alarmNormal", 7);
		store("mediaSilent", 2); store("callSilent", 1); store("alarmSlient", 3);
		Intent intent = new Intent(app, SoundVolumeMainActivity.class);
		controller = Robolectric.buildActivity(SoundVolumeMainActivity.class, intent).setup();
		activity = controller.get();
	}

	private void store(String key, int value) {
		// Each value lives in its own preferences file named after its key, under that same key.
		// commit writes it before the activity starts and reads it.
		app.getSharedPreferences(key, 0).edit().putInt(key, value).commit();
	}

	private int stored(String key) {
		// Returns -1 when the key was never stored.
		return app.getSharedPreferences(key, 0).getInt(key, -1);
	}

	private View row(int position) {
		ListView list = (ListView) activity.findViewById(R.id.soundList);
		return list.getAdapter().getView(position, null, list);
	}

	private int resId(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void modeButtonsSetRingerModeAndRestoreThatModesVolumes() {
		activity.findViewById(R.id.soundSilent).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
		// Silent mode takes its volumes from the Silent preferences stored in setUp: media 2, call
		// 1 and alarm 3.
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(1, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertEquals(3, am.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(R.drawable.green02_on, resId(activity.findViewById(R.id.soundSilent).getBackground()));
		assertEquals(R.drawable.green02_off, resId(activity.findViewById(R.id.soundNormal).getBackground()));
		// The chosen mode is also recorded under SOUND_PREF_KEY in the "pref" file. The widget
		// tests set that same key to choose the sound slot's icon.
		assertEquals("mediaSilent", app.getSharedPreferences("pref", 0).getString("SOUND_PREF_KEY", null));

		activity.findViewById(R.id.soundNormal).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
		// Back in normal mode, the stored Normal values 12, 5 and 7 are restored.
		assertEquals(12, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertEquals(7, am.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(R.drawable.green02_on, resId(activity.findViewById(R.id.soundNormal).getBackground()));
		assertEquals("mediaNormal", app.getSharedPreferences("pref", 0).getString("SOUND_PREF_KEY", null));

		activity.findViewById(R.id.soundVibrate).performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
		assertEquals("mediaVibrate", app.getSharedPreferences("pref", 0).getString("SOUND_PREF_KEY", null));
	}

	@Test
	public void leavingTheScreenRedrawsTheWidgets() {
		// Clears the DatabaseHelper singleton so the WidgetDao below opens a helper for this
		// test's application.
		org.robolectric.util.ReflectionHelpers.setStaticField(com.kk.optimizationrabbit.database.DatabaseHelper.class, "instance", null);
		android.appwidget.AppWidgetManager awm = android.appwidget.AppWidgetManager.getInstance(app);
		// a placed 1x1 widget holding only the sound & volume slot (its settings row saved first)
		int id = org.robolectric.util.ReflectionHelpers.getStaticField(org.robolectric.shadows.ShadowAppWidgetManager.class, "nextWidgetId");
		// The flag list is TRUE only at index 8, the sound slot, so the 1x1 widget holds that
		// single icon.
		new com.kk.optimizationrabbit.database.WidgetDao(app).insertWidget(id,
				"FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,FALSE,TRUE,FALSE,FALSE", "", "", "", null, "FALSE");
		// Confirms that createWidget used the predicted id.
		assertEquals(id, shadowOf(awm).createWidget(com.kk.optimizationrabbit.widget.WidgetProvider1x1.class, R.layout.widget_1x1));
		activity.findViewById(R.id.soundVibrate).performClick();
		// The widget is checked only after destroy, and it must show the vibrate mode chosen just
		// before.
		controller.pause().stop().destroy();
		View widget = shadowOf(awm).getViewFor(id);
		ImageView slot = (ImageView) widget.findViewById(com.kk.optimizationrabbit.ResourceLists.widgetIconViewIds[0]);
		assertEquals(R.drawable.volume_icon_vibration, resId(slot.getDrawable()));
	}

	@Test
	public void rowsShowTheCurrentVolumes() {
		// Media shows 12, not the 10 set in setUp, and call and alarm show 5 and 7. Starting in
		// normal mode has applied the stored Normal volumes. Only media's bar runs to 15.
		String[] levels = { "5/7", "4/7", "12/15", "5/7", "7/7", "3/7" }; // out of each seek bar's maximum
		int[] names = { R.string.sound_volume_name_ringer, R.string.sound_volume_name_noti, R.string.sound_volume_name_media,
				R.string.sound_volume_name_call, R.string.sound_volume_name_alarm, R.string.sound_volume_name_system };
		assertEquals(6, ((ListView) activity.findViewById(R.id.soundList)).getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View row = row(i);
			assertEquals(activity.getString(names[i]), ((TextView) row.findViewById(R.id.soundName)).getText().toString());
			assertEquals(levels[i], ((TextView) row.findViewById(R.id.soundLevel)).getText().toString());
			// Only the first two rows, ringer and notification, show the vibrate toggle.
			assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.soundVib).getVisibility());
		}
		assertEquals(12, ((SeekBar) row(2).findViewById(R.id.soundSeekBar)).getProgress());
	}

	@Test
	public void seekBarReleaseSetsTheVolumeAndStoresItForTheMode() {
		activity.findViewById(R.id.soundSilent).performClick();
		SeekBar media = (SeekBar) row(2).findViewById(R.id.soundSeekBar);
		media.setProgress(9);
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_MUSIC)); // nothing until release
		shadowOf(media).getOnSeekBarChangeListener().onStopTrackingTouch(media);
		assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The new value goes only to the current mode's key: mediaSilent becomes 9 while
		// mediaNormal stays at 12.
		assertEquals(9, stored("mediaSilent"));
		assertEquals(12, stored("mediaNormal"));

		SeekBar ringer = (SeekBar) row(0).findViewById(R.id.soundSeekBar);
		ringer.setProgress(2);
		shadowOf(ringer).getOnSeekBarChangeListener().onStopTrackingTouch(ringer);
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_RING));
		// The ringer mode was silent before this step. After the ringer bar is released at 2, the
		// mode reads normal.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
	}

	@Test
	public void vibrateToggleStoresTheSettingForTheMode() {
		ImageView vib = (ImageView) row(0).findViewById(R.id.soundVib);
		vib.performClick();
		// The setting is stored under the key "nvr", and the icon switches to
		// volume_icon_vibration_m.
		assertEquals(AudioManager.VIBRATE_SETTING_ON, stored("nvr"));
		assertEquals(R.drawable.volume_icon_vibration_m, resId(vib.getDrawable()));
	}

	@Test
	public void menuPortalFeedbackQuit() {
		MenuChecks.portalFeedbackQuit(activity, 1, 2);
	}
}
