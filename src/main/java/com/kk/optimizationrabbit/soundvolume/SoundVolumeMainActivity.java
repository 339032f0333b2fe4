/*
 * Switches the phone between normal, silent and vibrate ringer modes and lists six stream volumes
 * through SoundVolumeAdapter. Each mode has its own saved media, call and alarm volumes and its
 * own ringer and notification vibrate settings, written with saveKey and read with getKey. Picking
 * a mode in onClick pushes that mode's saved values to the AudioManager. mCurrentSoundMode is the
 * state shared with the adapter and listeners; onResume and RingerModeReceiver rewrite it from the
 * system ringer mode. onCreate must run before onResume, because onResume uses the audio manager,
 * buttons and adapter that onCreate sets up.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.widget.FunctionStatus;
import com.brirovia.adlibs.admob.AdMob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundVolumeMainActivity extends Activity implements View.OnClickListener{

	private AudioManager audioManager;
	
	private AdMob adMob;
	
	private ListView soundList;
	private ImageView  volumeNormal, volumeSilent, volumeVibrate;
	/**
	 * The adapter takes its row count from this list; the rows themselves are built from position.
	 */
	List<Map<String,Object>> items;
	/**
	 * 1 normal, 2 silent, 3 vibrate; it starts at 1 until onResume reads the real ringer mode.
	 */
	int mCurrentSoundMode = 1;
	/**
	 * Created in the constructor, so it already exists when onCreate registers it and onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver mRingerModeReceiver;
	SoundVolumeAdapter adapter;
	/**
	 * Result of the latest isRingerLinked probe, refreshed on each mode change and on resume.
	 */
	boolean mLinkedRingerVolume;
	/**
	 * Stream maxima read once in onCreate and used by the adapter as seek bar limits.
	 */
	int mediaMax, callmax, alarmMax;

	private final int POSITION_RINGER = 0;
	private final int POSITION_NOTIFICATION = 1;
	private final int POSITION_MEDIA = 2;
	private final int POSITION_PHONE = 3;
	private final int POSITION_ALARM = 4;
	private final int POSITION_SYSTEM = 5;

	private final int MENU_QUIT_ID = 0;
	private final int MENU_PORTAL_ID = 1;
	private final int MENU_FEED_ID = 2; 

	public SoundVolumeMainActivity() {
		mRingerModeReceiver = new RingerModeReceiver(this);
	}
	
	/**
	 * Sends the mode's saved alarm, call and media volumes to the streams through
	 * StreamVolumeController; a key that was never saved falls back to the stream's current
	 * volume, so that stream gets its present level.
	 */
	private void populateModeVolumes(int mode, AudioManager am) {
		StreamVolumeController svc = new StreamVolumeController(this);
		if (mode == 1) {
		svc.setAlarmVolume(getKey("alarmNormal",am.getStreamVolume(AudioManager.STREAM_ALARM)));
		svc.setCallVolume(getKey("callNormal", am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));
		svc.setMusicVolume(getKey("mediaNormal", am.getStreamVolume(AudioManager.STREAM_MUSIC)));
		}
		else if (mode == 2) {
		svc.setAlarmVolume(getKey("alarmSlient",am.getStreamVolume(AudioManager.STREAM_ALARM)));
		svc.setCallVolume(getKey("callSilent", am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));
		svc.setMusicVolume(getKey("mediaSilent", am.getStreamVolume(AudioManager.STREAM_MUSIC)));
		}
		else {
		svc.setAlarmVolume(getKey("alarmVibrate",am.getStreamVolume(AudioManager.STREAM_ALARM)));
		svc.setCallVolume(getKey("callVibrate", am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)));
		svc.setMusicVolume(getKey("mediaVibrate", am.getStreamVolume(AudioManager.STREAM_MUSIC)));
		}
    }

	/**
	 * Reads one mode's saved ringer and notification vibrate settings and writes them to the
	 * system; a key that was never saved takes the given default.
	 */
	private void applyVibrateSettings(String ringerKey, String notiKey, int ringerDefault, int notiDefault) {
		int ringerVibrateValue = getKey(ringerKey, ringerDefault);
		int notiVibrateValue = getKey (notiKey, notiDefault);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, ringerVibrateValue);
		am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, notiVibrateValue);
	}

	/**
	 * Adds six entries, one per row; the same map instance is added each time, so all entries
	 * share one map.
	 */
	private void initSoundList() {
		items = new ArrayList<Map<String,Object>>();		
		Map<String,Object> item = new HashMap<String,Object>();
		int itemsCount = 6;

		for( int i = 0; i < itemsCount; i++) {
			item.put("mSoundIcon",R.id.soundIcon);
			item.put("mSoundName",R.id.soundName);
			item.put("mSoundSeek",R.id.soundSeekBar);
			item.put("mSoundVb",R.id.soundVib);
			item.put("mSoundLevel", R.id.soundLevel);
			items.add(item);
		}
	}
	
	/**
	 * Each key lives in its own private preferences file named after the key, holding one int
	 * under that same name; defaultValue is returned when the key was never saved.
	 */
	public int getKey (String preferenceName, int defaultValue) {
		SharedPreferences prefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	        return prefs.getInt(preferenceName, defaultValue);
	}
	
	/**
	 * Decides whether ring and notification volumes move together. Silent and vibrate modes return
	 * true without probing. In normal mode, unequal volumes mean not linked; equal volumes are
	 * probed by stepping the ring stream once and checking whether notification followed, then
	 * stepping back.
	 */
	public boolean isRingerLinked() {
		boolean isLinked = false;

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = am.getRingerMode();
		if ((ringerMode == AudioManager.RINGER_MODE_SILENT) ||
				(ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
			isLinked = true;
		} else {
			int ringerVolume = am.getStreamVolume(AudioManager.STREAM_RING);
			int notiVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			if (ringerVolume != notiVolume) {
				isLinked = false;
			} else {
				/* we know ringerVolume == notiVolume, is ringer linked? */
				int ringerMax = am.getStreamMaxVolume(AudioManager.STREAM_RING);
				// With room to rise, the probe raises first: ring 5, notification 5, max 7 gives a
				// raise to 6; reading 6 and 6 means linked, and the volume is then lowered back to
				// 5.
				if (ringerVolume != ringerMax) {
					am.adjustStreamVolume(AudioManager.STREAM_RING,
							AudioManager.ADJUST_RAISE, 0);
					int newRingerVolume = am.getStreamVolume(AudioManager.STREAM_RING);
					int newNotiVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
					am.adjustStreamVolume(AudioManager.STREAM_RING,
							AudioManager.ADJUST_LOWER, 0);
					
					// The ringer mode captured before the probe is set again after the two steps.
					am.setRingerMode(ringerMode);   
					isLinked = newNotiVolume == newRingerVolume;
				} else {
					// At the maximum a raise cannot move the volume, so the probe lowers first:
					// ring and notification at 7 of 7 drop to 6, are compared, then raised back.
					am.adjustStreamVolume(AudioManager.STREAM_RING,
							AudioManager.ADJUST_LOWER, 0);
					int newRingerVolume = am.getStreamVolume(AudioManager.STREAM_RING);
					int newNotiVolume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
					am.adjustStreamVolume(AudioManager.STREAM_RING,
							AudioManager.ADJUST_RAISE, 0);
					
					am.setRingerMode(ringerMode);
					
					isLinked = newNotiVolume == newRingerVolume;
				}
			}
		}

		return isLinked;
	}
	
	/**
	 * commit writes synchronously, so a getKey that follows sees the new value.
	 */
	public void saveKey(String key, int value) {
		SharedPreferences prefs = getSharedPreferences(key,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Handles the three mode buttons: sets the ringer mode, highlights the chosen button, rechecks
	 * the link, sets mCurrentSoundMode and redraws the list, then applies that mode's saved
	 * volumes and vibrate settings. The name of the chosen mode's media key is finally stored
	 * under SOUND_PREF_KEY in the pref file.
	 */
	@Override
	public void onClick(View v) {
		String soundPref = "";
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (v.getId() == R.id.soundNormal) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_on);
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_off);
			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_off);
			mLinkedRingerVolume = isRingerLinked();
			mCurrentSoundMode = 1;
			adapter.notifyDataSetChanged();
			populateModeVolumes(1, audioManager);
			// The defaults are the current settings, so unsaved keys keep today's
			// vibrate state.
			applyVibrateSettings("nvr","nvn" ,audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER),audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
			soundPref = "mediaNormal";
		}
		else if (v.getId() == R.id.soundSilent) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_on);
			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_off);
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_off);
			mLinkedRingerVolume = isRingerLinked();
			mCurrentSoundMode = 2;
			adapter.notifyDataSetChanged();
			populateModeVolumes(2, audioManager);
			applyVibrateSettings("svr","svn" ,audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER),audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
			soundPref = "mediaSilent";
		}
		else if (v.getId() == R.id.soundVibrate) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_on);
			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_off);
			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_off);
			mLinkedRingerVolume = isRingerLinked();
			mCurrentSoundMode = 3;
			adapter.notifyDataSetChanged();
			populateModeVolumes(3, audioManager);
			// In vibrate mode, unsaved keys default to VIBRATE_SETTING_ON instead of the current setting.
			applyVibrateSettings("vvr", "vvn", AudioManager.VIBRATE_SETTING_ON, AudioManager.VIBRATE_SETTING_ON);
			soundPref = "mediaVibrate";
		}
		// A click on any other view leaves soundPref empty and still writes it.
		SharedPreferences prefs = getSharedPreferences("pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();  
		editor.putString("SOUND_PREF_KEY", soundPref);
		editor.commit();      	
	}

	/**
	 * Finds the views, builds the row list, creates the adapter and reads the stream maxima it
	 * needs, then registers the receiver and the mode buttons and starts the ad.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_volume_main);
		setTitle(getString(R.string.main_list_sub_sound_volume));
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundList = (ListView) findViewById(R.id.soundList);
		volumeNormal = (ImageView) findViewById(R.id.soundNormal);
		volumeSilent = (ImageView) findViewById(R.id.soundSilent);
		volumeVibrate = (ImageView) findViewById(R.id.soundVibrate);
		initSoundList();
		mLinkedRingerVolume = isRingerLinked();
		
		AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		adapter = new SoundVolumeAdapter(this);
		soundList.setAdapter(adapter);

		mediaMax = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
		callmax = audioMgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL); 
		alarmMax = audioMgr.getStreamMaxVolume(AudioManager.STREAM_ALARM); 

		// One receiver is registered for both volume changes and ringer-mode changes, so the list
		// redraws on either; the single unregister in onDestroy removes both registrations.
		registerReceiver(mRingerModeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));

		registerReceiver(mRingerModeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

		volumeNormal.setOnClickListener(this);
		volumeSilent.setOnClickListener(this);
		volumeVibrate.setOnClickListener(this);
		
		//AdMod
		adMob = new AdMob(this);
		// The ad is built and started inside the openxad layout; onPause, onResume and onDestroy
		// pass the lifecycle on to it.
		adMob.set("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adMob.buildAd();
		LinearLayout parent = (LinearLayout)findViewById(R.id.openxad);
		
		adMob.start(parent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids are the MENU_*_ID constants that onOptionsItemSelected switches on.
		menu.add(0, MENU_QUIT_ID, 0, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, MENU_PORTAL_ID, 0, R.string.menu_portal).setIcon(android.R.drawable.ic_menu_zoom);
		menu.add(0, MENU_FEED_ID, 0, R.string.menu_feed).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}

	/**
	 * Refreshes the widgets, then unregisters the receiver from onCreate and releases the ad.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		FunctionStatus.updateAllWidgets(this);
		unregisterReceiver(mRingerModeReceiver);
		adMob.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		switch (item.getItemId()) {
		// Quit returns RESULT_OK to the caller with AppFinishKey set to AppFINISH, then finishes.
		case MENU_QUIT_ID:
			i = new Intent();
			i.putExtra("AppFinishKey", "AppFINISH");
			this.setResult(Activity.RESULT_OK, i);
			finish(); // 關閉自己
			break;
		case MENU_PORTAL_ID:
			// Opens the URL in the menu_protal_url resource with a VIEW intent.
			i = new Intent("android.intent.action.VIEW", Uri
					.parse(getString(R.string.menu_protal_url)));
			startActivity(i);
			break;
		case MENU_FEED_ID:
			// The positive button sends mail through FeedbackClickListener; the negative one uses
			// CancelClickListener, which does nothing beyond closing.
			final AlertDialog.Builder builder = new AlertDialog.Builder(SoundVolumeMainActivity.this);
			builder.setTitle(R.string.menu_feed_title);
			builder.setMessage(R.string.menu_feed_message);
			builder.setPositiveButton(R.string.brightness_setting_ok,
					new FeedbackClickListener(this));
			builder.setNegativeButton(R.string.app_dialog_negative,
					new CancelClickListener(this));
			builder.setCancelable(true);
			builder.create().show();

			break;
		// Other items fall through to the default handling and return its result; handled items
		// return true below.
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	@Override
	public void onPause() {
		super.onPause();
		adMob.pause();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	/**
	 * Syncs mCurrentSoundMode and the button highlights with the system ringer mode, which may
	 * have changed while the screen was hidden, then rechecks the link and redraws the list. Any
	 * mode other than normal or silent is treated as vibrate (3).
	 */
	@Override
	protected void onResume() {
		if( audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ){
			mCurrentSoundMode = 1;

			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_on);
			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_off);
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_off);
		}
		else if( audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ){
			mCurrentSoundMode = 2;

			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_on);
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_off);
			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_off);

		} else {
			volumeVibrate.setImageResource(R.drawable.volume_icon_vibration);
			volumeVibrate.setBackgroundResource(R.drawable.green02_on);
			volumeNormal.setImageResource(R.drawable.main_icon_volume);
			volumeNormal.setBackgroundResource(R.drawable.green02_off);
			volumeSilent.setImageResource(R.drawable.volume_icon_silent);
			volumeSilent.setBackgroundResource(R.drawable.green02_off);
			mCurrentSoundMode = 3;
		}
		
		mLinkedRingerVolume = isRingerLinked();
		adapter.notifyDataSetChanged();
		adMob.resume();
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
