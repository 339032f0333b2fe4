/*
 * Finishes the activity when the loading progress dialog is cancelled, for example with the back
 * key, so backing out of a load leaves the screen.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final RemoveAppMainActivity activity;

    FinishOnCancelListener(RemoveAppMainActivity removeAppMainActivity) {
		this.activity = removeAppMainActivity;
	}

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}
