package com.kk.optimizationrabbit.app2sd;

import android.view.View;

/**
 * Cancels the dialog rather than dismissing it, so a cancel listener also runs.
 */
class CancelClickListener2 implements View.OnClickListener {

	final MultiSelectDialog dialog;

	CancelClickListener2(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
