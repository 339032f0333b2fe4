/*
 * Cancels the dialog it was built with whenever the view it is set on is clicked.
 */
package com.kk.optimizationrabbit.app2sd;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final AppSelectDialog dialog;
	
	CancelClickListener (AppSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.cancel();
	}

}
