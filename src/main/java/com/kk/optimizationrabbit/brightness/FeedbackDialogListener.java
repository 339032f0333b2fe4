/*
 * Opens a mail composer when the feedback dialog's positive button is pressed. The recipient comes
 * from resources, the body is empty, and the subject is the app name in brackets followed by
 * "Support".
 */
package com.kk.optimizationrabbit.brightness;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackDialogListener implements DialogInterface.OnClickListener {

	final BrightnessSettingMainActivity activity;

	FeedbackDialogListener(BrightnessSettingMainActivity activity) {
		this.activity = activity;
	}

	// Dialog Listener
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_SENDTO with a mailto URI targets apps that handle mail.
		Intent email = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", activity.getString(R.string.menu_feed_add), null));
		email.putExtra(Intent.EXTRA_TEXT, "");
		email.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getString(R.string.app_name) + "]Support");
		activity.startActivity(email);
	}

}
