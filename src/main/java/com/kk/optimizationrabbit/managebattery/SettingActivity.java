/*
 * Preference screen where the user picks the switch values that ApplySettingsThread reads when
 * entering saving mode. Each of five checkboxes is copied, on change, under its own key into the
 * "batterysave" preferences. It also shows an ad banner in the layout's openxad container. Pause,
 * resume and destroy are forwarded to the ad helper.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;

import com.kk.optimizationrabbit.R;
import com.brirovia.adlibs.admob.AdMob;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	private AdMob adMob;
	private CheckBoxPreference wifiPref;
	private CheckBoxPreference bluetoothPref;
	private CheckBoxPreference voicePref;
	private CheckBoxPreference vibrationPref;
	private CheckBoxPreference autoUpdatePref;
	/**
	 * One editor is reused for every change, and each save commits at once.
	 */
	private SharedPreferences.Editor editor;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.manage_battery_setting);
        addPreferencesFromResource(R.xml.manage_battery_setting);
        // The editor has to exist before initPreferences attaches listeners, since any change
        // writes through it.
        editor = getSharedPreferences("batterysave", MODE_PRIVATE).edit();
        initPreferences(); 
        
        adMob = new AdMob(this);
        adMob.set("ca-app-pub-0000000000000000/0000000000");
        adMob.buildAd();
        adMob.start((LinearLayout)findViewById(R.id.openxad));
    }
    
    private void initPreferences(){
    	// findPreference returns null when the key is not in the XML resource, so these keys must
    	// match it or the next line throws.
    	wifiPref = (CheckBoxPreference)findPreference("wifi");
    	wifiPref.setOnPreferenceChangeListener(this);
    	
    	bluetoothPref = (CheckBoxPreference)findPreference("bluetooth");
    	bluetoothPref.setOnPreferenceChangeListener(this);
    	
    	voicePref = (CheckBoxPreference)findPreference("voice");
    	voicePref.setOnPreferenceChangeListener(this);
    	
    	vibrationPref = (CheckBoxPreference)findPreference("vibration");
    	vibrationPref.setOnPreferenceChangeListener(this);    	
    	
    	autoUpdatePref = (CheckBoxPreference)findPreference("autoupdate");
    	autoUpdatePref.setOnPreferenceChangeListener(this);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adMob.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adMob.pause();
	}

	/**
	 * Routes by key, and each checkbox's key doubles as its storage key in "batterysave".
	 * Returning true lets the checkbox keep the new value; a key that matches none of the five is
	 * accepted without being copied.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if(preference.getKey().equals(wifiPref.getKey())){
			saveCheckBoxValue(wifiPref, "wifi", newValue);
		}else if(preference.getKey().equals(bluetoothPref.getKey())){
			saveCheckBoxValue(bluetoothPref, "bluetooth", newValue);
		}else if(preference.getKey().equals(voicePref.getKey())){
			saveCheckBoxValue(voicePref, "voice", newValue);
		}else if(preference.getKey().equals(vibrationPref.getKey())){
			saveCheckBoxValue(vibrationPref, "vibration", newValue);
		}else if(preference.getKey().equals(autoUpdatePref.getKey())){
			saveCheckBoxValue(autoUpdatePref, "autoupdate", newValue);
		}
		return true;
	}
	
	private void saveCheckBoxValue(CheckBoxPreference checkbox, String key, Object value){
		// The cast relies on a CheckBoxPreference passing a Boolean as its new value.
		checkbox.setChecked((Boolean)value);
		editor.putBoolean(key, (Boolean)value);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adMob.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}    
}
