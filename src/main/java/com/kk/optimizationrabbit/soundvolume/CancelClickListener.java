/*
 * Handles the negative button of the feedback dialog; its empty onClick leaves the dialog simply
 * to close.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SoundVolumeMainActivity activity;

	CancelClickListener(SoundVolumeMainActivity home) {
		activity = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
