/*
 * Shows the battery screen: the stored charge percent, a Fine/caution/Danger label and an
 * estimated run time, plus buttons and an options menu that hand off to listener classes and other
 * activities. onResume registers a BatteryChangeReceiver and sets this activity as its listener.
 * When the saved percent changes, the receiver calls refresh, which rereads "bv" from the
 * "batterysave" preferences and rewrites the texts. onPause clears the listener and unregisters.
 * onCreate stores the screen density in a static field that BatteryView reads for its sizing.
 */
package com.kk.optimizationrabbit.managebattery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.brirovia.adlibs.admob.AdMob;

/**
 * 自動節電ソフトのメインアクティビティ
 * 
 */
public class ManageBatteryMainActivity extends Activity implements Refreshable {

	private TextView chargeText;
	private TextView stateText;
	private TextView operatingTimeText;

	private LinearLayout frameLayout;
	private TextView dummyText1View;
	private TextView dummyText2View;

	//画面の解像度(実数)
	public static float density   = 0;

	//ボタン
	private Button ecoModeButton;
	private Button usageButton;
	private Button settingsButton;

	/**
	 * Item ids for the options menu; onOptionsItemSelected switches on the same values.
	 */
	private final int menuQuitId = 0;
	private final int menuSettingsId = 1;
	private final int menuPortalId = 2;
	private final int menuFeedId = 3;

	//広告
	private AdMob adMob;

	float ratio = 0.5f;

	private SharedPreferences prefs;

	Handler handler = new ManageBatteryHandler(this);
	private BroadcastReceiver batteryStatusReceiver = new BatteryStatusReceiver(this);

	private BatteryChangeReceiver batteryReceiver;

	TextView chargeStateText;
	TextView voltageText;
	TextView temperatureText;

	/**
	 * Lower bounds are inclusive: 50 reads Fine, 30 reads caution, 29.9 reads Danger.
	 */
	private String levelLabel(float value){

		if(value >= 50){
			return "Fine"; //50% 以上
		}else if(value >= 30){
			return "caution"; //50%以下30%以上
		}
		return "Danger"; //30%以下含む
	}

	private String formatRemainingTime(float ratio,int level,float ave){

		// Minutes are level times ave times ratio, rounded: level 80, ave 210 and ratio 0.01 give
		// 168 minutes, shown as 2 hours and 48 minutes with the localized hour and minute words.
		int min = Math.round(level * ave * ratio);
		String hour   = String.valueOf(min / 60);
		String minute = String.valueOf(min % 60);

		return new String(hour + getString(R.string.manage_battery_hour) + minute + getString(R.string.manage_battery_minute));

	}
	//プリファレンスに値を保存
	void saveSwitches(SharedPreferences prefs,boolean[] switches,int percent){

		// Encodes each flag as one character, so {true, false, true} becomes "101"; isFlagSet
		// reads a position back.
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < switches.length;i++){
			builder.append( (switches[i] ? "1" : "0") );
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ps",   builder.toString() );
		editor.putInt   ("pbs",  percent);
		editor.commit();

	}

	/**
	 * Text slots filled by the append helpers; the array must already hold buffers at indices 3,
	 * 4, 6 and any selectIndex passed in before those helpers are called.
	 */
	StringBuffer[] infoBuffers;

	//割合設定
	void appendBatteryPercent(boolean supported,int percent){

		if(supported){

			// A value of -1 shows the automatic-setting string instead of a percent. Html.fromHtml
			// renders markup, and appending the result to a StringBuffer keeps only its text.
			if(percent == -1){
				infoBuffers[6].append(Html.fromHtml(getResources().getString(R.string.manage_battery_setting_automatic)));
			}else{
				infoBuffers[6].append(Html.fromHtml(String.valueOf(percent) + "%"));
			}

		}else{
			infoBuffers[6].append(Html.fromHtml(getResources().getString(R.string.manage_battery_setting_unsupport)));
		}

	}

	//ON,OFF設定
	final void appendSwitchState(boolean enabled,boolean success,int labelId,int selectIndex){

		// In effect, when success is true enabled chooses open or close, otherwise the entry reads
		// unsupported.
		if((success == true && enabled == false) || (success == true && enabled == true) ){

			if(enabled == true){
				infoBuffers[selectIndex].append(getResources().getString(R.string.manage_system_open));
			}else{
				infoBuffers[selectIndex].append(getResources().getString(R.string.manage_system_close));
			}

		}else if((success == false && enabled == false) || (success == false && enabled == true)){
			infoBuffers[selectIndex].append(getResources().getString(R.string.manage_battery_setting_unsupport));
		}
	}

	/**
	 * Slot 3 holds the sound state and slot 4 the vibration state; when success is false, both
	 * read unsupported whatever the flags.
	 */
	void appendUsageStates(boolean sound,boolean vibration,boolean success){
		if(success){

			if(sound == true && vibration == true){
				infoBuffers[3].append(getResources().getString(R.string.manage_system_open));
				infoBuffers[4].append(getResources().getString(R.string.manage_system_open));
			}else if(sound == true && vibration == false){
				infoBuffers[3].append(getResources().getString(R.string.manage_system_open));
				infoBuffers[4].append(getResources().getString(R.string.manage_system_close));
			}else if(sound == false && vibration == true){
				infoBuffers[3].append(getResources().getString(R.string.manage_system_close));
				infoBuffers[4].append(getResources().getString(R.string.manage_system_open));
			}else if(sound == false && vibration == false){
				infoBuffers[3].append(getResources().getString(R.string.manage_system_close));
				infoBuffers[4].append(getResources().getString(R.string.manage_system_close));
			}

		}else{
			infoBuffers[3].append(getResources().getString(R.string.manage_battery_setting_unsupport));
			infoBuffers[4].append(getResources().getString(R.string.manage_battery_setting_unsupport));
		}
	}

	/**
	 * True when the character at index is "1"; with "101", index 1 gives false, and an index at or
	 * past the string's length throws StringIndexOutOfBoundsException.
	 */
	boolean isFlagSet(String setting, int index){
		return setting.substring(index, index + 1).equals("1");
	}

	private void refreshBatteryInfo(){

		//残量情報を取得(取得できなければ0)
		prefs = getSharedPreferences("batterysave", MODE_PRIVATE);
		// Read as a float, so the label shows one decimal, e.g. "72.0%", and levelLabel compares
		// the same value.
		float level = prefs.getInt("bv",0);
		String levelWord = String.valueOf(level) + "%";

		//残量
		chargeText.setText(levelWord);

		//状態
		stateText.setText(levelLabel(level));

		registerBatteryReceiver();

		//稼働時間
		float outputAverage  = prefs.getFloat("bhv",0.01f);
		int   remainingCharge = prefs.getInt  ("bv", 0);
		// The stored "bhv" average (0.01 unless stored) is passed as the ratio and 210 as the
		// per-percent factor; see formatRemainingTime.
		operatingTimeText.setText(formatRemainingTime(outputAverage, remainingCharge, 210));
		registerBatteryReceiver();

	}

	/**
	 * Registers batteryStatusReceiver for the sticky battery-changed broadcast; onPause
	 * unregisters it.
	 */
	private void registerBatteryReceiver(){

		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(Intent.ACTION_BATTERY_CHANGED);

		registerReceiver(batteryStatusReceiver, intfilter);

	}

	@Override
	public void refresh() {
		refreshBatteryInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_battery_main);

		//画面の解像度を取得
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Stored statically so BatteryView, which reads it when measuring and drawing, can pick
		// its size band; it stays 0 until this line runs.
		density = metrics.density;

		ecoModeButton = (Button)findViewById(R.id.btnEcoMode);
		// Only at exactly density 2.0 are the three buttons fixed at 50 pixels high; other
		// densities keep the layout's heights.
		if(density == 2.0){
			ecoModeButton.setHeight(50);
		}
		ecoModeButton.setOnClickListener(new EcoModeToggleListener(this));

		//設定画面を開く
		settingsButton = (Button)findViewById(R.id.btnSettings);
		if(density == 2.0){
			settingsButton.setHeight(50);
		}
		settingsButton.setOnClickListener(new SettingsOpenListener(this));

		//アプリの使用量を開く
		usageButton = (Button)findViewById(R.id.btnUsage);

		if(density == 2.0){
			usageButton.setHeight(50);
		}
		usageButton.setOnClickListener(new UsageClickListener(this));

		chargeText             = (TextView) findViewById(R.id.batteryCharge);
		stateText              = (TextView) findViewById(R.id.state);
		chargeStateText        = (TextView) findViewById(R.id.chargeState);
		voltageText            = (TextView) findViewById(R.id.valtage);
		temperatureText        = (TextView) findViewById(R.id.temperature);
		operatingTimeText      = (TextView) findViewById(R.id.operatingTime);

		frameLayout            = (LinearLayout) findViewById(R.id.frame_layout);
		dummyText1View         = (TextView) findViewById(R.id.dummyText1);
		dummyText2View         = (TextView) findViewById(R.id.dummyText2);

		//解像度がxhdpi(2.0)の場合のレイアウト補正
		if(density == 2.0){
			ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
			params.width             = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height            = ViewGroup.LayoutParams.WRAP_CONTENT;
			frameLayout.setLayoutParams(params);
			dummyText1View.setTextSize(10);
			dummyText1View.setHeight(10);
		}else{
			// Outside density 2.0, both dummy views shrink to 1-pixel text and height, so they
			// take almost no space.
			dummyText1View.setTextSize(1);
			dummyText1View.setHeight(1);
			dummyText2View.setTextSize(1);
			dummyText2View.setHeight(1);
		}

		// Created once here; onResume registers it and onPause unregisters it, so each foreground
		// period has one registration.
		batteryReceiver = new BatteryChangeReceiver();

		//admobの設定
		adMob = new AdMob(this);
		adMob.set("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adMob.buildAd();
		// The ad is placed into the openxad layout, and it is paused, resumed and destroyed in
		// step with this activity's lifecycle.
		adMob.start((LinearLayout)findViewById(R.id.openxad));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		//アプリを終了する
		menu.add(0, menuQuitId, 0, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, menuSettingsId, 0, R.string.manage_battery_btn_settings).setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, menuPortalId, 0, R.string.menu_portal).setIcon(android.R.drawable.ic_menu_zoom);
		menu.add(0, menuFeedId, 0, R.string.menu_feed).setIcon(android.R.drawable.ic_menu_send);


		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//広告の解放を行う
		adMob.destroy();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch(item.getItemId()){

		case menuSettingsId:

			Intent settingsIntent = new Intent(getApplicationContext(), SettingActivity.class);
			startActivity(settingsIntent);

			break;

			//アプリを終了するためのメニュー
		case menuQuitId:

			//finishを呼ぶようにしている
			Intent intent = new Intent();
			// Hands RESULT_OK with this extra to an activity that started this one for a result,
			// then closes this screen.
			intent.putExtra("AppFinishKey", "AppFINISH");
			setResult(RESULT_OK, intent);
			finish();

			break;

		case menuPortalId:
			//ポータル画面を開く
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menu_protal_url)));
			// Opens the portal address from the string resources in whatever app handles
			// ACTION_VIEW for it.
			startActivity(i);

			break;

		case menuFeedId:
			//フィードバックの確認ダイアログを表示

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.menu_feed_title);
			dialog.setMessage(R.string.menu_feed_message);
			// A positive answer is handled by FeedbackMailListener and a negative one by
			// DismissClickListener; because the dialog is cancelable, back dismisses it without
			// either.
			dialog.setPositiveButton(R.string.brightness_setting_ok, new FeedbackMailListener(this));
			dialog.setNegativeButton(R.string.app_dialog_negative, new DismissClickListener(this));
			dialog.setCancelable(true);
			dialog.create().show();

			break;

		default:
			// Ids not added in onCreateOptionsMenu fall through to the platform's handling.
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	@Override
	protected void onPause() {
		super.onPause();

		try{
			// The listener is cleared first so the receiver stops calling refresh on a paused
			// screen.
			batteryReceiver.setListener(null);
			unregisterReceiver(batteryReceiver);
		}catch(Exception e){
			// If unregistering fails, for example when the receiver was never registered, the
			// activity finishes and the process exits.
			this.finish();
			System.exit(0);
			e.printStackTrace();
		}

		unregisterReceiver(batteryStatusReceiver);

		adMob.pause();

	}




	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		//プリファレンス更新用
		SharedPreferences prefs = getSharedPreferences("batterysave", MODE_PRIVATE);
		//ボタンの状態の変更
		ecoModeButton.setText((prefs.getBoolean("issaving", false) ? getString(R.string.manage_battery_setting_off) : getString(R.string.manage_battery_setting_on)));

		try{
			// Registration comes before setListener and the immediate refresh, so the stored value
			// shows at once and later percent changes redraw it; any failure ends the process as
			// in onPause.
			registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			batteryReceiver.setListener(this);
			refreshBatteryInfo();
		}catch(Exception e){
			this.finish();
			System.exit(0);
			e.printStackTrace();
		}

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
