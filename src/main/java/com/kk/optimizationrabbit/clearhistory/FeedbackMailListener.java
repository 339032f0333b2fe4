/*
 * Opens a mail composer addressed to the feedback address from resources when the feedback dialog
 * is confirmed.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackMailListener implements DialogInterface.OnClickListener {
	final ClearHistoryMainActivity activity;

	FeedbackMailListener(ClearHistoryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mail = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto",activity.getString(R.string.menu_feed_add), null));
		mail.putExtra(Intent.EXTRA_TEXT, "");
		// The subject is the app name in brackets followed by Support, so an app named Foo gives
		// "[Foo]Support"; the body starts empty.
		mail.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getString(R.string.app_name) + "]" + "Support");
		activity.startActivity(mail);
	}

}
