/*
 * A dialog preference that edits a brightness level with a seek bar and stores it in the
 * "batterysave" preferences. Progress maps to a level as progress * 2 + 30. Only when the dialog
 * closes with the positive button is that level saved as "lv", with the raw progress as "lp".
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

/**
 * 画面の明るさ変更用のレイアウト
 * 
 *
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
		
	private TextView lightNowText;
	private TextView lightDegreeText;
 
	private SeekBar  seekBar;
	private SharedPreferences prefs;

	public SeekBarPreference(Context context, AttributeSet attrs) {

		super(context, attrs);

		prefs = context.getSharedPreferences("batterysave", Context.MODE_PRIVATE);

	}

	@Override
	protected void onBindDialogView(View view) {
		
		super.onBindDialogView(view);

		seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
		lightNowText    = (TextView) view.findViewById(R.id.lightnow);
		lightDegreeText = (TextView) view.findViewById(R.id.lightdegree);
		
		// Reverses the mapping: stored level 70 gives progress 20, the default 30 gives 0, and an
		// odd 71 also truncates to 20.
		int storedLevel = prefs.getInt("lv", 30);
		seekBar.setProgress((storedLevel - 30) / 2);
		lightNowText.setText(R.string.manage_battery_setting_lightnow);
		// The label shows the raw progress, not the stored level.
		lightDegreeText.setText(seekBar.getProgress() + "%");
		
		seekBar.setOnSeekBarChangeListener(this);

	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
		
			Log.i("Dialog closed", "You click positive button");
		
			SharedPreferences.Editor editor = prefs.edit();
			// Progress 20 is stored as level 70; a negative close writes nothing.
			editor.putInt("lv", seekBar.getProgress() * 2 + 30);
			editor.putInt("lp", seekBar.getProgress());
			editor.commit();
			
		} else {
			Log.i("Dialog closed", "You click negative button");
		}

	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		lightDegreeText.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) { }

	@Override
	public void onStopTrackingTouch(SeekBar bar) { }

}
