/*
 * On click, opens an email compose screen through ACTION_SENDTO with a mailto address taken from
 * the menu_feed_add string. The body is empty and the subject is the app name in brackets followed
 * by "Support".
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackEmailListener implements DialogInterface.OnClickListener {

	final ManageSystemMainActivity activity;

	FeedbackEmailListener(ManageSystemMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent sendEmail = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto",
						activity.getString(R.string.menu_feed_add), null));
		sendEmail.putExtra(Intent.EXTRA_TEXT, "");
		// An app name of X gives the subject "[X]Support".
		sendEmail.putExtra(Intent.EXTRA_SUBJECT,
				"[" + activity.getString(R.string.app_name) + "]Support");
		activity.startActivity(sendEmail);

	}

}
