/*
 * Dialog button listener that opens a mail composer through ACTION_SENDTO. It uses a mailto
 * address from resources, an empty body and a subject made of the app name in brackets followed by
 * "Support".
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kk.optimizationrabbit.R;

class FeedbackMailListener implements DialogInterface.OnClickListener {
	final ManageBatteryMainActivity activity;
	FeedbackMailListener(ManageBatteryMainActivity activity){
		this.activity = activity;
	}
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(R.string.menu_feed_add), null));
        i.putExtra(Intent.EXTRA_TEXT   , "");
        i.putExtra(Intent.EXTRA_SUBJECT, "[" 
        		+ activity.getString(R.string.app_name) + "]Support");
        activity.startActivity(i);
    }
}
