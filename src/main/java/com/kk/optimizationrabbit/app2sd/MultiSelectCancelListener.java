/*
 * Cancels the dialog on click, so a cancel listener set on the dialog runs as well as the
 * dismissal.
 */
package com.kk.optimizationrabbit.app2sd;

import android.view.View;

class MultiSelectCancelListener implements View.OnClickListener {

	final MultiSelectDialog dialog;

	MultiSelectCancelListener(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
