/*
 * Loads the battery-saving profile and applies it to the device while a blocking progress dialog
 * is shown. When a save is active, run() first snapshots the current wifi, bluetooth, gps, sound,
 * vibration, sync and brightness state into the activity, then reads target values from the
 * batterysave preferences; otherwise it decodes the stored ps flag string. It then applies each
 * setting through SettingSaveOperate, reports each outcome to the activity, updates widgets and
 * signals the activity's handler. The dialog opened in the constructor is closed in the finally
 * block of run().
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managebattery.SettingSaveOperate;
import com.kk.optimizationrabbit.widget.FunctionStatus;

/**
 * 用于设置状态加载线程
 */
public class BatterySettingLoadThread extends Thread {
    final BatterySettingActivity activity;
    private ProgressDialog progressDialog;
    public BatterySettingLoadThread(BatterySettingActivity activity){
        super();
        this.activity = activity;
        // The dialog is indeterminate and not cancellable, so it stays up until run() dismisses
        // it; start() has to follow construction, or the dialog never closes.
        progressDialog = ProgressDialog.show(activity, null,
                this.activity.getResources().getString(R.string.manage_battery_setting_load), true);
        progressDialog.setCancelable(false);
    }

    @Override
    public void run() {
        try{
            // Gives this worker thread its own message queue, which framework calls below need if
            // they create handlers on the current thread; loop() is never called, so no messages
            // are processed here.
            Looper.prepare();
            activity.detailBuffers = new StringBuffer[7];
            for(int i=0; i<activity.detailBuffers.length; i++){
                activity.detailBuffers[i] = new StringBuffer();
            }
            int brightness;
            boolean[] oldBooleanState;
            boolean wifiSetting,bluetoothSetting,voiceSetting,
                    vibrationSetting,autoUpdateSetting;
            SharedPreferences sharePrefs = activity.getSharedPreferences("batterysave", Context.MODE_PRIVATE);
            WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
            AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
            //是否处于一键省电状态
            boolean isSaving = sharePrefs.getBoolean("issaving", false);
            if(isSaving){
                boolean oldWifiState = wifiManager.isWifiEnabled();
                // getString returns null when the key is absent; that reads as "null", so the
                // switch counts as off.
                boolean oldBluetoothState = String.valueOf(Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.BLUETOOTH_ON)).contains("1");
                // The allowed-providers value is a comma-separated list, so a value such as
                // network,gps counts as on.
                boolean oldGpsState = String.valueOf(Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED)).contains("gps");
                boolean oldSoundState, oldVibrationState;
                // Ringer mode decides sound and vibration together: normal keeps sound on and
                // takes vibration from the ringer vibrate setting, silent turns both off, vibrate
                // keeps only vibration, and any other mode counts as both on.
                if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
                    oldSoundState = true;
                    if(audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON){
                        oldVibrationState = true;
                    }else{
                        oldVibrationState = false;
                    }
                }else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
                    oldSoundState = false;
                    oldVibrationState = false;
                }else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
                    oldSoundState = false;
                    oldVibrationState = true;
                }else{
                    oldSoundState = true;
                    oldVibrationState = true;
                }

                boolean oldAutoUpdateState = false;
                if (SettingSaveOperate.getMasterSyncState(activity) == 1) {
                    oldAutoUpdateState = true;
                }
                int oldBrightState;
                // This getInt has no default, so a missing brightness-mode entry throws and the
                // outer catch skips the rest of the load; -1 marks automatic mode, matching the -1
                // check applied later.
                if(Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                    oldBrightState = -1;
                }else{
                    oldBrightState = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 180);
                }

                // Order is wifi, bluetooth, gps, sound, vibration, sync, the same order the ps
                // string uses at indices 0 to 5.
                oldBooleanState = new boolean[]{oldWifiState,oldBluetoothState,oldGpsState,oldSoundState,oldVibrationState,oldAutoUpdateState};
                activity.savingBatterySetting(sharePrefs, oldBooleanState, oldBrightState);
                wifiSetting = sharePrefs.getBoolean("wifi", false);
                bluetoothSetting = sharePrefs.getBoolean("bluetooth", false);
                sharePrefs.getBoolean("gps", false);
                voiceSetting = sharePrefs.getBoolean("voice", false);
                vibrationSetting = sharePrefs.getBoolean("vibration", false);
                autoUpdateSetting = sharePrefs.getBoolean("autoupdate", false);
                brightness = sharePrefs.getInt("lv", 30);
                SharedPreferences.Editor editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("BATTERY_PREF_KEY", true);
                editor.commit();
            }else{//用全局省电的设置来打开开关，其它的不需要改变
                //读取加载的配置串
                String settingState = sharePrefs.getString("ps", "000000");
                //取出每一项的配置字符,决定是否要设置该项
                wifiSetting = activity.needChangeSettingState(settingState,
                        0);

                bluetoothSetting = activity.needChangeSettingState(
                        settingState, 1);
                activity.needChangeSettingState(settingState,
                        2);
                voiceSetting = activity.needChangeSettingState(
                        settingState, 3);
                vibrationSetting = activity.needChangeSettingState(settingState,
                        4);
                autoUpdateSetting = activity.needChangeSettingState(settingState,
                        5);
                brightness = sharePrefs.getInt("pbs", 180);

                SharedPreferences.Editor editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("BATTERY_PREF_KEY", false);
                editor.commit();
            }


            // Settings are applied one at a time, and each result goes to the activity with that
            // setting's index (0 wifi, 1 bluetooth, 5 sync); sound and vibration share one call
            // because both depend on the ringer mode.
            boolean wifiSettingResult = SettingSaveOperate.setWifiState(wifiManager, wifiSetting);
            activity.showSingleSetting(wifiSetting, wifiSettingResult,
                    R.string.manage_battery_setting_wifi, 0);
            boolean bluetoothSettingResult = SettingSaveOperate.setBluetoothState(activity, bluetoothSetting);
            activity.showSingleSetting(bluetoothSetting, bluetoothSettingResult,
                    R.string.manage_battery_setting_bluetooth, 1);
            boolean autoUpdateSettingResult = SettingSaveOperate.setSyncState(activity, autoUpdateSetting);
            activity.showSingleSetting(autoUpdateSetting, autoUpdateSettingResult,
                    R.string.manage_battery_setting_autoupdate, 5);

            boolean voiceAndVibrateResult = SettingSaveOperate.setSoundAndVibrate(audioManager, voiceSetting, vibrationSetting);
            activity.showVoiceSetting(voiceSetting, vibrationSetting, voiceAndVibrateResult);

            // -1 selects automatic brightness; any other value is written as a manual level on a 0
            // to 255 scale.
            if(brightness == -1){
                Settings.System.putInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                activity.showBrightnessSetting(true, -1);
            }else{
                Settings.System.putInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS, brightness);
                // ratio is the level as a fraction of 255, for example 180 gives about 0.706, and
                // it is set before message 0 is sent so the handler sees the new value.
                activity.ratio = (float)brightness / 255;
                activity.handler.sendEmptyMessage(0);
                // The issaving flag is read again here instead of reusing isSaving; when set, the
                // shown percentage comes from lp (default 0), otherwise it is computed, e.g.
                // 180*100/255 = 70 after integer division.
                if(sharePrefs.getBoolean("issaving", false)){
                    activity.showBrightnessSetting(true, sharePrefs.getInt("lp", 0));
                }else{
                    activity.showBrightnessSetting(true, brightness*100/255);
                }
            }

            FunctionStatus.updateAllWidgets(activity);
            // The one-second pause before message 1 keeps the dialog on screen, since it is
            // dismissed only after this point.
            Thread.sleep(1000);
            activity.handler.sendEmptyMessage(1);
        }catch (Exception err) {
            err.printStackTrace();
        }finally{
            this.progressDialog.dismiss();
        }
    }
}
