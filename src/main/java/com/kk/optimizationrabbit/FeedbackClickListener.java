/*
 * Positive-button listener for the feedback dialog that opens a mail composer. It builds a SENDTO
 * intent with a mailto address taken from a string resource, an empty body and a subject made from
 * the app name, then starts it from the stored activity.
 */
package com.kk.optimizationrabbit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FeedbackClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	FeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", activity.getString(R.string.menu_feed_add), null));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		// The subject has the form "[<app_name>]Support", with no space after the closing bracket.
		intent.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getString(R.string.app_name)+ "]Support");
		activity.startActivity(intent);
	}
}
