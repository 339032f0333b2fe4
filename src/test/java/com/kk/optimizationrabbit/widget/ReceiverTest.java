/*
 * Checks that each of four system broadcasts makes the widgets redraw, watching an airplane-mode
 * slot on a 1x1 widget and on a 4x1 widget.
 */
package com.kk.optimizationrabbit.widget;

import static com.kk.optimizationrabbit.widget.WidgetHost.*;
import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReceiverTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	@Test
	public void theFourSystemBroadcastsRedrawTheWidgets() {
		int small = place(false, -1, 4);
		// Rows 1 and 4 put the airplane slot second, at slot index 1.
		int big = place(true, -1, 1, 4);
		String[] actions = {WifiManager.WIFI_STATE_CHANGED_ACTION, LocationManager.PROVIDERS_CHANGED_ACTION,
				BluetoothAdapter.ACTION_STATE_CHANGED, Intent.ACTION_AIRPLANE_MODE_CHANGED};
		int on = 0;
		for (String action : actions) {
			// Airplane mode flips on each pass, so each action must redraw by itself. Before the
			// broadcast the icon still shows the old state: alpha 255 when on and 100 when off.
			on = 1 - on;
			Settings.System.putInt(app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on);
			assertEquals(action, on == 1 ? 100 : 255, icon(small, 0).getImageAlpha());
			app().sendBroadcast(new Intent(action));
			idle();
			assertEquals(action, on == 1 ? 255 : 100, icon(small, 0).getImageAlpha());
			assertEquals(action, on == 1 ? 255 : 100, icon(big, 1).getImageAlpha());
		}
	}
}
