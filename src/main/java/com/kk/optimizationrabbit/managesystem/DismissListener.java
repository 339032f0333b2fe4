/*
 * Dialog button listener for CleanDataActivity whose click does nothing beyond the dialog's
 * default handling.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final CleanDataActivity activity;

	DismissListener(CleanDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
