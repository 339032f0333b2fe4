/*
 * Moves the ringer through a three-step cycle on each launch: normal goes to silent, silent goes
 * to vibrate, and vibrate goes to normal. The current step is kept as a "SOUND_PREF_KEY" string in
 * the "pref" file. Each step sets the ringer mode and restores per-mode alarm, call and music
 * volumes and ringer and notification vibrate settings from single-key preference files. It then
 * saves the next step, refreshes the widgets and ends the process.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;

import com.kk.optimizationrabbit.soundvolume.StreamVolumeController;
import com.kk.optimizationrabbit.widget.FunctionStatus;

public class SoundSettingActivity extends Activity
{    
    private AudioManager audioManager;
    /**
     * Holds "mediaNormal", "mediaSilent" or "mediaVibrate"; any other value takes the
     * normal-to-silent branch.
     */
    private String soundMode = "";
    
    // profile 1: normal, 2: silent, anything else: vibrate
    private void applyModeVolumes(int targetVolProfile, AudioManager audioManager)
    {
    	StreamVolumeController streamVolumeController = new StreamVolumeController(this);
    	// The profile picks which preference names supply the three volumes; a name with no stored
    	// value falls back to that stream's current volume.
    	if(targetVolProfile == 1)
    	{
    		streamVolumeController.setAlarmVolume( getPrefInt("alarmNormal", audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) );
        	streamVolumeController.setCallVolume( getPrefInt("callNormal", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)) );
        	streamVolumeController.setMusicVolume( getPrefInt("mediaNormal", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) );
    	}
    	else if(targetVolProfile == 2)
    	{
    		streamVolumeController.setAlarmVolume( getPrefInt("alarmSlient", audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) );
        	streamVolumeController.setCallVolume( getPrefInt("callSilent", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)) );
        	streamVolumeController.setMusicVolume( getPrefInt("mediaSilent", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) );
    	}
    	else
    	{
    		streamVolumeController.setAlarmVolume( getPrefInt("alarmVibrate", audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) );
        	streamVolumeController.setCallVolume( getPrefInt("callVibrate", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)) );
        	streamVolumeController.setMusicVolume( getPrefInt("mediaVibrate", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) );
    	}
    	
    }
    
    /**
     * Reads the two vibrate settings from their own preference files and applies them to ringer
     * and notification vibration.
     */
    private void applyVibrateSettings(String rKey, String nKey, int rDefault, int nDefault)
    {
    	// The caller gives the defaults: ON for the vibrate step and the current settings for the
    	// normal and silent steps, so missing values keep those two as they were.
    	int ringerRequired = getPrefInt(rKey, rDefault);
    	int notifyRequired = getPrefInt(nKey, nDefault);
    	AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, ringerRequired);
    	audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, notifyRequired);
    }
    
    public int getPrefInt(String name, int defaultValue)
	{
	    // Each name serves as both the preference file and the key inside it; for example,
	    // "callNormal" is read from the file "callNormal".
	    return getSharedPreferences(name,MODE_PRIVATE).getInt(name, defaultValue);
	}
			
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	//hide the title bar
        super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Get current sound setting
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        soundMode = sp.getString("SOUND_PREF_KEY", "");
        // Init shared prefs
        if(soundMode.equals(""))
        {
            // A first launch stores "mediaNormal", so the cycle begins by switching to silent.
            soundMode = "mediaNormal";
            SharedPreferences.Editor Ed = sp.edit();
            Ed.putString("SOUND_PREF_KEY", soundMode);
            Ed.commit();
        }
        
        
        /*
         * cycle between ringer modes
         */
        if(soundMode.equals("mediaSilent"))
        {
        	audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        	applyModeVolumes(3, audioManager);
        	applyVibrateSettings("vvr", "vvn", AudioManager.VIBRATE_SETTING_ON, AudioManager.VIBRATE_SETTING_ON);
            soundMode = "mediaVibrate";
        }
        else if(soundMode.equals("mediaVibrate"))
        {
        	applyModeVolumes(1, audioManager);
        	audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        	// The vibrate defaults are read after setRingerMode, so they reflect the state once
        	// the ringer is normal.
        	applyVibrateSettings("nvr", "nvn", audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER), audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
            soundMode = "mediaNormal";
        }
        else
        {
        	audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        	applyModeVolumes(2, audioManager);    	
        	applyVibrateSettings("svr", "svn", audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER), audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
            soundMode = "mediaSilent";
        }
        
        // Save sound mode to shared prefs
        SharedPreferences.Editor Ed = sp.edit();
        // Stores the step just applied, which picks the branch on the next launch; "mediaSilent"
        // leads to vibrate.
        Ed.putString("SOUND_PREF_KEY", soundMode);
        Ed.commit();
        
        // Command all Widgets to update UI.
        FunctionStatus.updateAllWidgets(this);
        
		// Finishes the Sound Mode Activity immediately.
		finish();
		// System.exit ends the whole app process, not just this activity.
		System.exit(0);
    } //end onCreate

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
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
