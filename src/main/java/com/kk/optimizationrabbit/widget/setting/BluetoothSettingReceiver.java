package com.kk.optimizationrabbit.widget.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.optimizationrabbit.widget.FunctionStatus;

/**
 * Receives the widget's Bluetooth slot broadcast: flips Bluetooth and redraws the widgets.
 */
public class BluetoothSettingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		// enable() and disable() only start the change; the adapter reaches its new state after
		// this returns.
		if (!adapter.isEnabled()) {
			adapter.enable();
		} else {
			adapter.disable();
		}

		// Tell all widgets to refresh their state and UI
		FunctionStatus.updateAllWidgets(context);
	}
}
