/*
 * Preference screen for process display, choice mode and automatic cleaning, stored in the
 * app_prefs file. onCreate loads the XML preferences, then sets each title, summary, value and
 * enabled state from SettingsStore. The change and click callbacks keep those labels in step as
 * the user edits, and returning true from onPreferenceChange lets each new value be saved. Picking
 * the clean time opens a 24-hour time picker whose result goes to CleanTimeSetListener.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.SettingsStore;

import java.util.Calendar;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{
	private CheckBoxPreference showSystemPreference;
	private ListPreference choiceModel;
	private CheckBoxPreference autoClean;
	private ListPreference cleanFrequency;
	private SettingsStore settingsStore;
	private SharedPreferences prefs;
	Editor editor;
	Calendar calendar;
	Preference cleanTime;
	
	TimePickerDialog.OnTimeSetListener timeSetListener = new CleanTimeSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 修改存取文件
		getPreferenceManager().setSharedPreferencesName("app_prefs");
		// editor and prefs point at the same file the preference screen uses.
		editor = getSharedPreferences("app_prefs", MODE_PRIVATE).edit();
		prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
		// 加载配置
		addPreferencesFromResource(R.xml.manage_system_preference_setting);
		// 获取配置
		showSystemPreference = (CheckBoxPreference)findPreference("show_system_process");
		choiceModel = (ListPreference)findPreference("choice_model");
		autoClean = (CheckBoxPreference)findPreference("auto_clean");
		cleanFrequency = (ListPreference)findPreference("clean_frequency");
		cleanTime = findPreference("clean_time");
		// 初始化显示
		settingsStore = new SettingsStore(this);
		if(settingsStore.isShowSystemProcess()){
			// 是否系统进程：包含系统进程
			showSystemPreference.setChecked(true);
			showSystemPreference.setTitle(R.string.manage_system_show_system_process);
			showSystemPreference.setSummary(R.string.manage_system_show_system_process_summary);
		}else{
			// 是否系统进程：不包含系统进程
			showSystemPreference.setChecked(false);
			showSystemPreference.setTitle(R.string.manage_system_unshow_system_process);
			showSystemPreference.setSummary(R.string.manage_system_unshow_system_process_summary);
		}
		// 选择方案
		if(settingsStore.getChoiceModel().equals("normal")){
			// 选择方案：普通模式
			choiceModel.setTitle(R.string.manage_system_normal_model);
			choiceModel.setSummary(R.string.manage_system_normal_model_summery);
			// setValueIndex selects by position in the list's values, so this assumes normal and
			// happy are the first two values; any other stored mode keeps the title, summary and
			// value from the XML.
			choiceModel.setValueIndex(0);
		}else if(settingsStore.getChoiceModel().equals("happy")){
			// 选择方案：自由选项
			choiceModel.setTitle(R.string.manage_system_happy_model);
			choiceModel.setSummary(R.string.manage_system_happy_model_summery);
			choiceModel.setValueIndex(1);
		}
		// 自动清理
		if(settingsStore.isAutoClean()){
			// Frequency and time can be changed only while auto clean is on.
			autoClean.setChecked(true);
			cleanFrequency.setEnabled(true);
			cleanTime.setEnabled(true);
		}else{
			autoClean.setChecked(false);
			cleanFrequency.setEnabled(false);
			cleanTime.setEnabled(false);
		}
		//清理频率
		int cleanFrequencyInt = Integer.parseInt(settingsStore.getCleanFrequency());
		CharSequence[] cleanFrequencyStr = cleanFrequency.getEntries();
		// The stored frequency is a 1-based position in the entries, e.g. "2" shows entries[1]; a
		// value below 1 or past the end throws.
		cleanFrequency.setSummary(cleanFrequencyStr[cleanFrequencyInt - 1]);
		//清理时间
		calendar = Calendar.getInstance();
		// Shows the saved time, or 9:00 when none is saved.
		String time = prefs.getString("clean_time", "9:00");
		cleanTime.setSummary(time);
		// 绑定监听
		showSystemPreference.setOnPreferenceChangeListener(this);
		choiceModel.setOnPreferenceChangeListener(this);
		autoClean.setOnPreferenceChangeListener(this);
		cleanFrequency.setOnPreferenceChangeListener(this);
		cleanTime.setOnPreferenceClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// 是否显示系统进程
		if(key.equals("show_system_process")){
			// Only the labels change here; the framework saves the checked state because true is
			// returned.
			if((Boolean)newValue){
				// 包含系统级进程
				showSystemPreference.setTitle(R.string.manage_system_show_system_process);
				showSystemPreference.setSummary(R.string.manage_system_show_system_process_summary);
			}else{
				// 不包含系统级进程
				showSystemPreference.setTitle(R.string.manage_system_unshow_system_process);
				showSystemPreference.setSummary(R.string.manage_system_unshow_system_process_summary);
			}
		}else if(key.equals("choice_model")){
			// Values other than normal or happy keep the old title and summary.
			if(newValue.equals("normal")){
				// 普通模式
				preference.setTitle(R.string.manage_system_normal_model);
				preference.setSummary(R.string.manage_system_normal_model_summery);
			}else if(newValue.equals("happy")){
				// 自定义模式
				preference.setTitle(R.string.manage_system_happy_model);
				preference.setSummary(R.string.manage_system_happy_model_summery);
			}
		}else if(key.equals("auto_clean")){
			// 自动清理
			if((Boolean)newValue){
				// 开
				autoClean.setChecked(true);
				// Enables or disables the dependent frequency and time entries to match the new
				// switch value.
				cleanFrequency.setEnabled(true);
				cleanTime.setEnabled(true);
			}else{
				// 关
				autoClean.setChecked(false);
				cleanFrequency.setEnabled(false);
				cleanTime.setEnabled(false);
			}
		}else if(key.equals("clean_frequency")){
			//清理频率
			int cleanFrequencyInt = Integer.parseInt((String)newValue);
			CharSequence[] cleanFrequencyStr = cleanFrequency.getEntries();
			// The same 1-based lookup as in onCreate, applied to the newly chosen value.
			cleanFrequency.setSummary(cleanFrequencyStr[cleanFrequencyInt - 1]);
		}
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if(preference.getKey().equals("clean_time")){
			// calendar was read in onCreate, so the picker starts at the time the screen opened,
			// not at the saved clean_time.
			new TimePickerDialog(SettingActivity.this,
					timeSetListener,
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE),
					true).show();
			
		}
		// Returns true, marking the click as handled for any preference with this listener.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
