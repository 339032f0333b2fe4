package com.kk.optimizationrabbit.managesystem.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取设置表里的选项
 */
public class SettingsStore {
	private Context context;

	public SettingsStore(Context context) {
		this.context = context;
	}

	/**
	 * Every getter reads the private "app_prefs" file, which SettingActivity writes, on each call,
	 * so changes show up at once. Defaults are system processes hidden, model "normal", auto clean
	 * on, and clean frequency "2", stored as a string.
	 */
	public boolean isShowSystemProcess() {
		SharedPreferences setting = context.getSharedPreferences(
				"app_prefs", Context.MODE_PRIVATE);
		return setting.getBoolean(
				"show_system_process", false);
	}

	public String getChoiceModel() {
		SharedPreferences setting = context.getSharedPreferences(
				"app_prefs", Context.MODE_PRIVATE);
		return setting.getString(
				"choice_model", "normal");
	}

	public boolean isAutoClean() {
		SharedPreferences setting = context.getSharedPreferences(
				"app_prefs", Context.MODE_PRIVATE);
		return setting.getBoolean(
				"auto_clean", true);
	}

	public String getCleanFrequency() {
		SharedPreferences setting = context.getSharedPreferences(
				"app_prefs", Context.MODE_PRIVATE);
		return setting.getString(
				"clean_frequency", String.valueOf(2));
	}

}
