/*
 * Reads the on/off state of the device features shown on the home-screen widgets, and redraws
 * those widgets. refreshStatus maps a widget drawable id to one of the is… checks, caches the
 * result in a static flag and returns it. The checks query WifiManager, the allowed location
 * providers, the default Bluetooth adapter, system settings and the app's "pref" preferences.
 * updateAllWidgets redraws every placed 1x1 and 4x1 widget, and Receiver calls it after a system
 * state change.
 */
package com.kk.optimizationrabbit.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.kk.optimizationrabbit.R;

public class FunctionStatus extends Activity {
	/**
	 * refreshStatus writes these flags as a side effect when it checks the matching drawable.
	 */
	static boolean wifiState = false;
	static boolean gpsState = false;
	static boolean bluetoothState = false;
	static boolean airplaneState = false;
	static boolean rotationState = false;
	static boolean batteryState = false;
	static boolean soundState = false;
	
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifi.isWifiEnabled();
	}

	/**
	 * Drawable ids act as feature keys here. An id with no matching branch returns false and
	 * leaves the cached flags unchanged.
	 */
	public static boolean refreshStatus(Context context, int drawable) {
		if (drawable == R.drawable.widget_wifi) {
			wifiState = isWifiEnabled(context);
			return wifiState;
		} else if (drawable == R.drawable.widget_gps) {
			gpsState = isGpsEnabled(context);
			return gpsState;
		} else if (drawable == R.drawable.widget_bluetooth) {
			bluetoothState = isBluetoothEnabled(context);
			return bluetoothState;
		} else if (drawable == R.drawable.widget_airplane_mode) {
			airplaneState = isAirplaneModeOn(context);
			return airplaneState;
		} else if (drawable == R.drawable.widget_screen_rotation) {
			rotationState = isAutoRotateOn(context);
			return rotationState;
		} else if (drawable == R.drawable.main_icon_battery) {
			batteryState = isBatteryPrefOn(context);
			return batteryState;
		}  
		return false;
	}

	public static boolean isGpsEnabled(Context context) {
		String provider = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// The setting is a comma-separated list of provider names, so a substring search for the
		// GPS provider name shows whether GPS is allowed.
		if (provider.indexOf(LocationManager.GPS_PROVIDER, 0) < 0) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isBluetoothEnabled(Context context) {
		// A device without Bluetooth gives a null adapter, which counts as disabled.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled())
			return false;
		else
			return true;
	}

	public static boolean isAirplaneModeOn(Context context) {
		// A missing setting defaults to 0, which means off; any non-zero value counts as on.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isAutoRotateOn(Context context) {
		return (android.provider.Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) != 0);
	}

	public static boolean isBatteryPrefOn(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pref", MODE_PRIVATE);
		return sharedPreferences.getBoolean("BATTERY_PREF_KEY", false);
	}
	
	public static String getSoundMode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pref", MODE_PRIVATE);
		// A missing key yields the empty string. That value, and any other besides the two named
		// modes, is reported as mediaNormal.
		String mode = sharedPreferences.getString("SOUND_PREF_KEY", "");
		if(mode.equals("mediaSilent")) return "mediaSilent";
		else if(mode.equals("mediaVibrate")) return "mediaVibrate";
		else return "mediaNormal";
	}
	
	public static void updateAllWidgets(Context context) {
		AppWidgetManager widgetManager;
		ComponentName thisWidget;
		int[] allWidgetIds;
		thisWidget = new ComponentName(context, WidgetProvider1x1.class);
		widgetManager = AppWidgetManager.getInstance(context);
		allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
		// When no widgets of this size are placed, the id array is empty and the loop does
		// nothing.
		for (int widgetId : allWidgetIds) {
			WidgetProvider1x1.updateWidget(context,
					AppWidgetManager.getInstance(context), widgetId);
		}
		thisWidget = new ComponentName(context, WidgetProvider4x1.class);
		widgetManager = AppWidgetManager.getInstance(context);
		allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
		for (int widgetId : allWidgetIds) {
			WidgetProvider4x1.updateWidget(context,
					AppWidgetManager.getInstance(context), widgetId);
		}
	}

}
