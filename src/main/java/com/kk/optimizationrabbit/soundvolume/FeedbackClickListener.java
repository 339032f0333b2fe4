/*
 * Handles the positive button of the feedback dialog by starting a mail composer addressed to the
 * menu_feed_add string resource, with an empty body and a subject made of the bracketed app name
 * followed by Support.
 */
package com.kk.optimizationrabbit.soundvolume;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackClickListener implements DialogInterface.OnClickListener {
	final SoundVolumeMainActivity activity;

	FeedbackClickListener (SoundVolumeMainActivity home) {
		activity = home;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		"mailto", activity.getString(R.string.menu_feed_add), null));
		mailto.putExtra(android.content.Intent.EXTRA_TEXT, "");
		mailto.putExtra(android.content.Intent.EXTRA_SUBJECT, "["+ activity.getString(R.string.app_name)+"]"+"Support");
			activity.startActivity(mailto);
	}
}
