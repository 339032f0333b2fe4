/*
 * Negative-button handler for the feedback dialog; it does nothing itself, because clicking an
 * alert dialog button already closes the dialog.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final RemoveAppMainActivity activity;

    DismissDialogListener(RemoveAppMainActivity removeAppMainActivity) {
		this.activity = removeAppMainActivity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        // 何もしない／ダイアログが消えるだけ
    }
}
