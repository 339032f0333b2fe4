/*
 * Hosts the brightness screen. At creation it reads the system brightness and wires the seek bar
 * and buttons to listener classes that read and write its package-level fields. The activity and
 * the listeners convert between raw levels and the 0–100 percent scale with toPercent and
 * toRawBrightness. The quit menu item and Back put back the level read at launch. If the system
 * was in automatic mode at launch, they instead write the 50 percent level and turn automatic mode
 * back on. The options menu also opens a portal link from resources and a feedback dialog, and the
 * ad view follows the activity lifecycle.
 */
package com.kk.optimizationrabbit.brightness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.brirovia.adlibs.admob.AdMob;

public class BrightnessSettingMainActivity extends Activity {

	/**
	 * Lowest raw level. toRawBrightness adds it as an offset, and onCreate raises a launch value
	 * at or below it up to it.
	 */
	private int minBrightness = 4;
	/**
	 * Upper clamp in toRawBrightness, and the divisor that turns a raw level into the window's 0–1
	 * brightness.
	 */
	int maxBrightness = 255;
	/**
	 * Seek bar maximum. BrightnessUpListener also compares the current percentage against it.
	 */
	int maxProgress = 100;
	TextView brightnessText;
	SeekBar brightnessBar;

	private Button plusButton;
	private Button minusButton;
	private Button okButton;
	private Button cancelButton;
	private Button zeroButton;
	private Button quarterButton;
	private Button halfButton;
	private Button threeQuarterButton;
	private Button fullButton;
	private Button autoButton;

	/**
	 * SeekBarListener sets this only while the user drags the seek bar. It keeps the setProgress
	 * calls made by the buttons from writing the settings a second time.
	 */
	boolean tracking = false;
	/**
	 * Set once in onCreate from the system mode. The listeners that switch modes never update it,
	 * so cancel, quit and Back restore according to the mode at launch.
	 */
	boolean autoMode = false;

	/**
	 * Raw level as read at launch, kept as text. Cancel, quit and Back parse it to restore that
	 * level.
	 */
	String savedBrightness;
	private String brightnessMode;

	/**
	 * Raw working level, not a percentage. The listeners update it and SaveSettingsClickListener
	 * stores it.
	 */
	int currentBrightness;

	private AdMob adMob;
	
	//メニュー項目のID
	private final int menuQuitId = 0;
	private final int menuPortalId = 1;
	private final int menuFeedId = 2;


	/**
	 * Reads the mode setting as a string and switches it to manual only when it equals the
	 * automatic constant. The listeners call this before they write a raw level.
	 */
	public void disableAutoMode() {
		brightnessMode = android.provider.Settings.System.getString(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
		if (brightnessMode
				.equals(String.valueOf(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)))
			android.provider.Settings.System.putInt(getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
					android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/**
	 * Computes round(p × 2.52 + minBrightness) and clamps the result to maxBrightness. Example: 50
	 * gives 130, and 100 gives 256, which is clamped to 255.
	 */
	public int toRawBrightness(int percentage) {
		int brightness = Integer.parseInt(Long.toString(Math
				.round(percentage * 2.52 + minBrightness)));
		if (brightness == 0)
			brightness = minBrightness;
		if (brightness > maxBrightness)
			brightness = maxBrightness;
		return brightness;
	}

	/**
	 * Same string comparison as disableAutoMode, but it only reports the mode; it also refreshes
	 * brightnessMode.
	 */
	public boolean isAutoMode() {
		brightnessMode = android.provider.Settings.System.getString(
				getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
		if (brightnessMode
				.equals(String.valueOf(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)))
			return true;
		else
			return false;
	}

	/**
	 * Inverse of toRawBrightness: round((raw − 4) / 2.52). The literal 4 matches minBrightness, so
	 * both must change together for the round trip to hold. Example: 127 gives 49, 255 gives
	 * round(99.6) = 100, and 4 gives 0.
	 */
	public int toPercent(int raw) {
		return Integer.parseInt(Long.toString((Math.round((raw - 4) / 2.52))));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brightness_setting_main);
		this.setTitle(getString(R.string.main_list_sub_brightness_settings));

		// TextView
		brightnessText = (TextView) findViewById(R.id.nowBrightness);
		plusButton = (Button) findViewById(R.id.brightnessPlus);
		minusButton = (Button) findViewById(R.id.brightnessMinus);
		okButton = (Button) findViewById(R.id.settingOk);
		cancelButton = (Button) findViewById(R.id.settingCancel);
		zeroButton = (Button) findViewById(R.id.set0);
		quarterButton = (Button) findViewById(R.id.set25);
		halfButton = (Button) findViewById(R.id.set50);
		threeQuarterButton = (Button) findViewById(R.id.set75);
		fullButton = (Button) findViewById(R.id.set100);
		autoButton = (Button) findViewById(R.id.setAuto);

		brightnessBar = (SeekBar) findViewById(R.id.seekBar);
		brightnessBar.setMax(maxProgress);

		// 保存されている輝度を読み込み、自動輝度かどうかを確認する
		savedBrightness = android.provider.Settings.System
				.getString(
						getContentResolver(),
						getString(R.string.brightness_setting_screen));
		// The text is parsed as a raw level here, before toPercent uses it below.
		currentBrightness = Integer.parseInt(savedBrightness);

		// In automatic mode the label shows the auto text, but the bar still shows the stored raw
		// level as a percentage.
		if (isAutoMode()) {
			autoMode = true;
			brightnessText
					.setText(getString(R.string.brightness_setting_auto));
		} else {
			brightnessText.setText(toPercent(currentBrightness)
					+ getString(R.string.brightness_setting_percentage));
		}
		brightnessBar.setProgress(toPercent(currentBrightness));
		// Raises a launch level below the minimum to 4 for the listeners' later arithmetic. The
		// bar above was already set from the unclamped value.
		if (currentBrightness <= minBrightness) {
			currentBrightness = minBrightness;
		}
		//シークバー操作時の動きを実行
		brightnessBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		//各種ボタンに処理をセット
		plusButton.setOnClickListener(new BrightnessUpListener(this));

		minusButton.setOnClickListener(new BrightnessDownListener(this));

		// Each preset button writes a fixed percentage. The auto button writes 50 percent and
		// turns automatic mode back on.
		zeroButton.setOnClickListener(new Set0Listener(this));
		quarterButton.setOnClickListener(new Set25Listener(this));
		halfButton.setOnClickListener(new Set50Listener(this));
		threeQuarterButton.setOnClickListener(new Set75Listener(this));
		fullButton.setOnClickListener(new Set100Listener(this));
		autoButton.setOnClickListener(new SetAutoListener(this));
		
		okButton.setOnClickListener(new SaveSettingsClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		// Builds the ad view and attaches it to the layout container. onPause, onResume and
		// onDestroy forward to the same object.
		adMob = new AdMob(this);
		adMob.set("YOUR_AD_UNIT_ID");
		adMob.buildAd();
		adMob.start((LinearLayout)findViewById(R.id.openxad));
	}

	
	/**
	 * Adds three items with ids 0, 1 and 2, which onOptionsItemSelected switches on. Returning
	 * true shows the menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, menuQuitId, Menu.NONE, R.string.menu_quit)
				.setIcon(android.R.drawable.ic_menu_revert);

		menu.add(0, menuPortalId, Menu.NONE, R.string.menu_portal)
				.setIcon(android.R.drawable.ic_menu_zoom);

		menu.add(0, menuFeedId, Menu.NONE, R.string.menu_feed)
				.setIcon(android.R.drawable.ic_menu_send);

		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;
		switch (item.getItemId()) {
		// Quit restores brightness the same way as the cancel button. It then finishes with
		// RESULT_OK and an extra keyed "AppFinishKey" for the caller.
		case menuQuitId:
			// Manual at launch: forces manual mode and writes the saved raw level to both the
			// setting and the window. For example, a saved 200 gives the window 200 / 255 ≈ 0.78.
			if (!autoMode) {
				disableAutoMode();
				WindowManager.LayoutParams attributes = getWindow()
						.getAttributes();
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						Integer.parseInt(savedBrightness));
				attributes.screenBrightness = ((float) Integer
						.parseInt(savedBrightness) / maxBrightness);
				getWindow().setAttributes(attributes);
			} else {
				// Automatic at launch: writes the 50 percent level (raw 130, window ≈ 0.51) first,
				// then switches the mode back to automatic.
				WindowManager.LayoutParams attributes = getWindow()
						.getAttributes();
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						toRawBrightness(50));
				attributes.screenBrightness = ((float) toRawBrightness(50) / maxBrightness);
				getWindow().setAttributes(attributes);

				android.provider.Settings.System
						.putInt(getContentResolver(),
								android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
								android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				brightnessBar.setProgress(50);
				brightnessText.setText(getString(R.string.brightness_setting_auto));
			}
			Intent intent = new Intent();
			intent.putExtra("AppFinishKey", "AppFINISH");
			setResult(RESULT_OK, intent);
			finish();
			break;
		// Opens the portal address from resources with any app that handles ACTION_VIEW.
		case menuPortalId:
			Uri uriUrl = Uri.parse(getString(R.string.menu_protal_url));
			Intent intentUrl = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(intentUrl);
			break;
		// The positive button hands off to FeedbackDialogListener; the negative one only lets the
		// dialog close.
		case menuFeedId:
			//send developer FeedBack
			AlertDialog.Builder feedbackAlertDialogBuilder = new AlertDialog.Builder(this);
			feedbackAlertDialogBuilder.setTitle(R.string.menu_feed_title);
			feedbackAlertDialogBuilder.setMessage(R.string.menu_feed_message);
			feedbackAlertDialogBuilder.setPositiveButton(R.string.brightness_setting_ok,
					new FeedbackDialogListener(this));
			feedbackAlertDialogBuilder.setNegativeButton(R.string.app_dialog_negative,
					new NoopDialogListener(this));
			feedbackAlertDialogBuilder.setCancelable(true);
			AlertDialog feedbackAlertDialog = feedbackAlertDialogBuilder.create();
			feedbackAlertDialog.show();
			break;
		default:
			// Unknown ids go to the framework.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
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

	@Override
	protected void onResume() {
		super.onResume();
		adMob.resume();
	}

	
	protected void onRestart() {
		super.onRestart();
	}

	
	protected void onStart() {
		super.onStart();
	}

	
	protected void onStop() {
		super.onStop();
	}

	
	/**
	 * Back performs the same restore as the quit menu item. It then calls the superclass so the
	 * default Back handling still runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case android.view.KeyEvent.KEYCODE_BACK:
			if (!autoMode) {
				disableAutoMode();
				WindowManager.LayoutParams attributes = getWindow()
						.getAttributes();
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						Integer.parseInt(savedBrightness));
				attributes.screenBrightness = ((float) Integer
						.parseInt(savedBrightness) / maxBrightness);
				getWindow().setAttributes(attributes);
			} else {
				WindowManager.LayoutParams attributes = getWindow()
						.getAttributes();
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						toRawBrightness(50));
				attributes.screenBrightness = ((float) toRawBrightness(50) / maxBrightness);
				getWindow().setAttributes(attributes);

				android.provider.Settings.System
						.putInt(getContentResolver(),
								android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
								android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				brightnessBar.setProgress(50);
				brightnessText.setText(getString(R.string.brightness_setting_auto));
			}
			handled = super.onKeyDown(keyCode, event);
			break;
		default:
			// Other keys pass through unchanged.
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

}
