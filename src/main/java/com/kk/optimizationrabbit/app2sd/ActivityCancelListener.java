package com.kk.optimizationrabbit.app2sd;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the first-load dialog closes the screen that showed it.
 */
class ActivityCancelListener implements DialogInterface.OnCancelListener {

	final Activity activity;

	ActivityCancelListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Runs when the dialog is cancelled, such as by back press, but not on a plain dismiss.
	 */
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
