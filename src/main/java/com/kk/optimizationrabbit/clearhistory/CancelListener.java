/*
 * Handles the negative button of the delete confirmation by doing nothing, so the dialog simply
 * closes.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
