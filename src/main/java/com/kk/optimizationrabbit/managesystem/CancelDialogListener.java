/*
 * Button listener whose click does nothing, so only the dialog's own default handling takes place.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ManageSystemMainActivity activity;

	CancelDialogListener(ManageSystemMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
