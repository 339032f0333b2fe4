/*
 * Listens for Wi-Fi, location provider, Bluetooth and airplane-mode change broadcasts, and answers
 * each one by redrawing all placed 1x1 and 4x1 widgets through FunctionStatus. Any other action is
 * ignored.
 */
package com.kk.optimizationrabbit.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class Receiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		// The constant is on the left of equals, so a null action simply matches nothing.
		if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			FunctionStatus.updateAllWidgets(context);
		}
		else if(LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
			FunctionStatus.updateAllWidgets(context);
		}
		else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
			FunctionStatus.updateAllWidgets(context);
		}
		else if(Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
			FunctionStatus.updateAllWidgets(context);
		}
	}
}
