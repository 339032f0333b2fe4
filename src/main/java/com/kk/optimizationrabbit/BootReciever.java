/*
 * Broadcast receiver whose onReceive ignores every intent delivered to it.
 */
package com.kk.optimizationrabbit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
