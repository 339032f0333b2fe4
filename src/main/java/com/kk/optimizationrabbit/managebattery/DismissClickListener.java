/*
 * Dialog click listener whose body is empty: it keeps the activity but takes no action for any
 * button.
 */
package com.kk.optimizationrabbit.managebattery;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ManageBatteryMainActivity activity;
	DismissClickListener(ManageBatteryMainActivity activity){
		this.activity = activity;
	}
    public void onClick(DialogInterface dialog, int whichButton) {
    	
    }
}
