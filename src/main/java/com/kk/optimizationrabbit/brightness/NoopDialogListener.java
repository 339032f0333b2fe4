/*
 * Serves as the feedback dialog's negative button. Pressing it does nothing beyond letting the
 * dialog close.
 */
package com.kk.optimizationrabbit.brightness;

import android.content.DialogInterface;

//何も処理しないダイアログボタンのリスナー
class NoopDialogListener implements DialogInterface.OnClickListener {
	
	final BrightnessSettingMainActivity activity;

	NoopDialogListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}
	
	// 何も処理しない（ダイアログはそのまま閉じる）
	@Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
