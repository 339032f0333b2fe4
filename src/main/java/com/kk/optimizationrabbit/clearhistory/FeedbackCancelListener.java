/*
 * Negative button of the feedback dialog; it takes no action, so choosing it just closes the
 * dialog.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnClickListener {
	final ClearHistoryMainActivity activity;

	FeedbackCancelListener(ClearHistoryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
