/*
 * Negative-button listener for the feedback dialog; its click does nothing, and the AlertDialog
 * closes on its own after any button press.
 */
package com.kk.optimizationrabbit;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}
}
