/*
 * Applies one of two battery profiles on a background thread while a non-cancelable progress
 * dialog is shown. When "issaving" is true, it hands the device's current wifi, bluetooth, GPS,
 * ringer, vibration, sync and brightness state to activity.saveSwitches along with the
 * preferences. It then reads the saving-mode switches; otherwise it reads the "ps" flag string and
 * the "pbs" brightness. Each value is pushed through SettingSaveOperate, and each result goes into
 * activity.infoBuffers through the activity's append methods. Handler messages 0 and 1 have the UI
 * thread apply window brightness and then open the detail screen, and finally dismisses the
 * dialog.
 */
package com.kk.optimizationrabbit.managebattery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.widget.FunctionStatus;

public class ApplySettingsThread extends Thread{
	final ManageBatteryMainActivity activity;
	private ProgressDialog progressDialog;

	/**
	 * Must be constructed on the activity's UI thread, since the dialog is shown right away; run()
	 * is what dismisses it.
	 */
	public ApplySettingsThread(ManageBatteryMainActivity activity){
		this.activity = activity;
		progressDialog = ProgressDialog.show(this.activity,
				null,
				this.activity.getResources().getString(R.string.manage_battery_setting_load),
				true);
		progressDialog.setCancelable(false);
	}
	
	public void run(){
		try{
			// Gives this worker thread a Looper, so calls made from here that create a Handler do
			// not throw; each run uses a new thread, so prepare is called once per thread.
			Looper.prepare();
			// Fresh buffers each run. Switch results pass slot 0 for wifi, 1 for bluetooth and 5
			// for sync, and the detail screen later shows slots 0, 1, 3, 4, 5 and 6.
			activity.infoBuffers = new StringBuffer[7];
			for (int i = 0; i < activity.infoBuffers.length; i++) {
				activity.infoBuffers[i] = new StringBuffer();
			}
			SharedPreferences pref = activity
					.getSharedPreferences("batterysave",
							Context.MODE_PRIVATE);
			boolean wifi = false;
			boolean ringing = false;
			boolean vibration = false;
			boolean bluetooth = false;
			boolean autoUpdate = false;
			int brightSetting;
			WifiManager wifiManager = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);
			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			// EcoModeToggleListener commits the flipped flag before starting this thread, so true
			// here means the user has just switched saving mode on.
			if (pref.getBoolean(
					"issaving", false)) {
				boolean _wifi = wifiManager.isWifiEnabled();
				// An absent setting reads as "null", so its switch counts as off.
				boolean _bluetooth = String.valueOf(Settings.Secure
						.getString(
								activity.getContentResolver(),
								Settings.Secure.BLUETOOTH_ON)).contains("1");
				boolean _gps = String.valueOf(Settings.Secure.getString(
						activity.getContentResolver(),
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED)).contains("gps");
				boolean _sound;
				boolean _vibration;
				// Ringer mode maps to the pair: normal gives sound on, with vibration taken from
				// the ringer vibrate setting; silent gives both off; vibrate gives vibration only;
				// any other value counts as both on.
				if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					_sound = true;
					_vibration = (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON);
				} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					_sound = false;
					_vibration = false;
				} else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					_sound = false;
					_vibration = true;
				} else {
					_sound = true;
					_vibration = true;
				}
			    // getMasterSyncState returns -1 when the state cannot be read, and that counts as
			    // off here.
			    boolean _autoUpdate = SettingSaveOperate.getMasterSyncState(activity)==1 ? true : false;
				// -1 stands for automatic brightness
				int _brightnessSetting = (Settings.System.getInt(
						activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) 
							? -1 
							: Settings.System.getInt(activity
									.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
				// The order is wifi, bluetooth, gps, sound, vibration, sync; the "ps" branch below
				// reads wifi, bluetooth, sound, vibration and sync from positions 0, 1, 3, 4 and
				// 5, matching this order.
				activity.saveSwitches(pref, new boolean[] { _wifi, _bluetooth, _gps, _sound, _vibration, _autoUpdate},_brightnessSetting);
				
				// These keys are the ones SettingActivity writes when the user ticks its
				// checkboxes; brightness "lv" defaults to 30 when never stored.
				wifi = pref.getBoolean("wifi", false);
				bluetooth = pref.getBoolean("bluetooth", false);
				pref.getBoolean("gps", false);
				ringing = pref.getBoolean("voice", false);
				vibration = pref.getBoolean("vibration", false);
				autoUpdate = pref.getBoolean("autoupdate", false);
				brightSetting = pref.getInt("lv",
						30);
				SharedPreferences sPref = activity.getSharedPreferences(
						"pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sPref.edit();
				// Records in the "pref" store whether the saving profile is the active one; the
				// other branch writes false.
				editor.putBoolean("BATTERY_PREF_KEY", true);
				editor.commit();
			} else {
				// Non-saving branch: switch values come from positions of the "ps" string, passed
				// to activity.isFlagSet, and brightness comes from "pbs" with a default of 180.
				String powerSavingSetting = pref.getString(
						"ps",
						"000000");
				wifi = activity.isFlagSet(
						powerSavingSetting, 0);
				boolean bt = activity.isFlagSet(
						powerSavingSetting, 1);
				activity.isFlagSet(
						powerSavingSetting, 2);
				ringing = activity.isFlagSet(
						powerSavingSetting, 3);
				vibration = activity.isFlagSet(
						powerSavingSetting, 4);
			    autoUpdate = activity.isFlagSet(
			    		powerSavingSetting, 5);
				brightSetting = pref
						.getInt("pbs",
								180);
				bluetooth = bt;
				SharedPreferences sPref = activity.getSharedPreferences(
						"pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sPref.edit();
				editor.putBoolean("BATTERY_PREF_KEY", false);
				editor.commit();
			}

			// Each setter's boolean result is passed with the requested value to
			// appendSwitchState, which fills the report slot given as the last argument.
			boolean wifiSet =SettingSaveOperate.setWifiState(wifiManager, wifi);
			activity.appendSwitchState(wifi, wifiSet, R.string.manage_battery_setting_wifi, 0);
			
			boolean bluetoothSet = SettingSaveOperate.setBluetoothState(activity, bluetooth);
			activity.appendSwitchState(bluetooth, bluetoothSet, R.string.manage_battery_setting_bluetooth, 1);
			
			boolean autoUpdateSet = SettingSaveOperate.setSyncState(activity, autoUpdate);
			activity.appendSwitchState(autoUpdate, autoUpdateSet, R.string.manage_battery_setting_autoupdate, 5);
			
			// Sound and vibration go through one call because a single ringer mode encodes both
			// choices.
			boolean _success = SettingSaveOperate.setSoundAndVibrate(audioManager, ringing, vibration);
			activity.appendUsageStates(ringing, vibration, _success);

			// -1 is the automatic-brightness marker set above; any other value is treated as a
			// manual level on the 0 to 255 scale.
			if (brightSetting == -1) {
				Settings.System
						.putInt(activity
								.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
						        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				activity.appendBatteryPercent(true, -1);
			} else {
				Settings.System.putInt(activity
						.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings
						.System
						.putInt(activity
								.getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS, brightSetting);
				// Window brightness is a 0 to 1 fraction, e.g. 180 / 255 ≈ 0.71. Message 0 has the
				// handler apply it on the thread that owns the window.
				activity.ratio = brightSetting / 255f;
				activity.handler.sendEmptyMessage(0);
				// In saving mode the shown percent is the stored "lp" value (default 0). Otherwise
				// it is derived: 180 * 100 / 255 = 70 after integer division.
				if (pref.getBoolean("issaving", false)) {
					activity.appendBatteryPercent(true, pref.getInt("lp",
							0));
				} else{
					activity.appendBatteryPercent(true, brightSetting * 100 / 255);
				}
			}
			FunctionStatus.updateAllWidgets(activity);
			// Keeps the dialog up for a second before message 1 opens the detail screen.
			sleep(1000);
			activity.handler.sendEmptyMessage(1);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			progressDialog.dismiss();
		}
	}
}
