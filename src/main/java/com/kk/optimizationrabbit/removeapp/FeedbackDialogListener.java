/*
 * Positive-button handler for the feedback dialog. It opens a mail composer addressed to the
 * menu_feed_add string, with an empty body and a subject made of the app name in brackets followed
 * by Support.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackDialogListener implements DialogInterface.OnClickListener {

    final RemoveAppMainActivity activity;

    FeedbackDialogListener(RemoveAppMainActivity removeAppMainActivity) {
		this.activity = removeAppMainActivity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(
				Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", activity.getString(R.string.menu_feed_add), null
						));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getString(R.string.app_name) + "]Support");
		activity.startActivity(intent);
    }
}
