/*
 * Dialog button listener whose click calls clearCleanData on the CleanDataActivity it was built
 * with.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

class ConfirmCleanListener implements DialogInterface.OnClickListener {

	final CleanDataActivity activity;

	ConfirmCleanListener(CleanDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearCleanData();

	}

}
