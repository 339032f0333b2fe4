/*
 * Static helpers that read and change device settings. Wifi goes through WifiManager and ringer
 * and vibrate through AudioManager. Master sync goes through reflective ContentResolver calls.
 * Bluetooth uses a reflective enable or disable, or a broadcast to the system settings widget on
 * older platforms. Window brightness goes through the activity's layout params. Setters return a
 * boolean that callers record as success. The state readers return 1, 0 or -1, so a setter can
 * skip work when the device already matches the request or when the state cannot be read. Caught
 * exceptions are logged and turned into the return value.
 */
package com.kk.optimizationrabbit.managebattery;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SettingSaveOperate extends Activity {
    /**
     * Wifi that is already off counts as success; otherwise the result is whatever
     * setWifiEnabled(false) reports.
     */
    private static boolean disableWifi(WifiManager wifiManager) {
        boolean flag = false;
        if (wifiManager.isWifiEnabled() == false) {
        	 flag = true;
           
        } else {
            flag = wifiManager.setWifiEnabled(false);
        }
        return flag;
    }

    /**
     * Asks for wifi on only when it is off and returns setWifiEnabled's answer; when wifi is
     * already on, it returns false.
     */
    private static boolean enableWifi(WifiManager wifiManager) {
        boolean flag = false;
        if (wifiManager.isWifiEnabled() == false) {
            flag = wifiManager.setWifiEnabled(true);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Leaves wifi untouched and returns false when the state is WIFI_STATE_UNKNOWN; an exception
     * also returns false.
     */
    public static boolean setWifiState(WifiManager wifiManager, boolean enable) {
        boolean success = false;
        try {
        	
            if(wifiManager.getWifiState() != WifiManager.WIFI_STATE_UNKNOWN){
            	if(enable) {
                    success = enableWifi(wifiManager);
            	}else {
                    success = disableWifi(wifiManager);
            	}
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Ringer mode carries both choices. With sound off, the vibrate flag picks VIBRATE or SILENT,
     * e.g. sound=false and vibrate=true give RINGER_MODE_VIBRATE. With sound on, the mode is
     * NORMAL and the ringer vibrate setting is switched on or off.
     */
    public static boolean setSoundAndVibrate(AudioManager am, boolean sound, boolean vibrate) {
        boolean success = false;
        try {
	        if (!sound) {
	        	am.setRingerMode(vibrate ? AudioManager.RINGER_MODE_VIBRATE 
	        			: AudioManager.RINGER_MODE_SILENT);
	        } else {
	            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	            am.setVibrateSetting(
	                    AudioManager.VIBRATE_TYPE_RINGER,
	                vibrate ? AudioManager.VIBRATE_SETTING_ON
	                        : AudioManager.VIBRATE_SETTING_OFF);
	        }
	        success = true;
        } catch (Exception e) {
        	success = false;
        	e.printStackTrace();
        }
        return success;
    }

    /**
     * Invokes ContentResolver.setMasterSyncAutomatically by reflection as a static method with a
     * null receiver. Any failure, including an exception thrown by the call itself, returns false.
     */
    private static boolean setMasterSyncAutomatically(boolean enable) {
        boolean success = true;
        try {
            Method method;
            method = ContentResolver.class.getMethod(
                                      "setMasterSyncAutomatically",boolean.class);
            method.invoke(null, enable);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Looks first for an enable() method on the object getSystemService("bluetooth") returns. If
     * that lookup throws, e.g. because the service is null, it falls back to BluetoothAdapter's
     * default adapter and its enable(). True means the invoke returned without one of the three
     * caught reflection errors.
     */
    private static boolean enableBluetooth(Context context) {
        boolean success = true;
        Method enableMethod = null;
        Object bluetoothService = null;
        try{
            bluetoothService = context.getSystemService("bluetooth");
            enableMethod = bluetoothService.getClass().getMethod("enable");
            // setAccessible lets a public method be invoked even when the service's concrete class
            // is not public.
            enableMethod.setAccessible(true);
        } catch (Exception e) {
            // Fall back to the default BluetoothAdapter
            try{
                ClassLoader cl = ClassLoader.getSystemClassLoader();
                Class bluetoothAdapterClass =
                                  cl.loadClass("android.bluetooth.BluetoothAdapter");
                Method getDefaultAdapterMethod = bluetoothAdapterClass
                                .getMethod("getDefaultAdapter");
                bluetoothService = getDefaultAdapterMethod.invoke(null);
                enableMethod = bluetoothAdapterClass.getMethod("enable");
            } catch (ClassNotFoundException cnfe){
                cnfe.printStackTrace();
            }catch(SecurityException sece){
                e.printStackTrace();
            }catch(NoSuchMethodException nsme){
                e.printStackTrace();
            }catch(IllegalArgumentException iae){
                e.printStackTrace();
            }catch(IllegalAccessException iae){
                e.printStackTrace();
            }catch(InvocationTargetException ite){
                e.printStackTrace();
            }
        }
        // Either lookup path can leave these null, for example a fallback that threw; then nothing
        // is invoked and the result is false.
        if (bluetoothService == null || enableMethod == null) {
        	success = false;
        	return success;
        }
        try{
            enableMethod.invoke(bluetoothService);
        }catch(IllegalArgumentException iae){
            iae.printStackTrace();
            success = false;
        }catch(IllegalAccessException iae){
            iae.printStackTrace();
            success = false;
        }catch(InvocationTargetException ite){
            ite.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Counterpart of enableBluetooth using disable(), with the same lookup order and the same
     * meaning for the result.
     */
    private static boolean disableBluetooth(Context context) {
        boolean success = true;
        Method disableMethod = null;
        Object bluetoothService = null;
        try{
            bluetoothService = context.getSystemService("bluetooth");
            disableMethod = bluetoothService.getClass().getMethod("disable");
            disableMethod.setAccessible(true);
        } catch (Exception e) {
            // Fall back to the default BluetoothAdapter
            try{
                ClassLoader cl = ClassLoader.getSystemClassLoader();
                Class bluetoothAdapterClass =
                                  cl.loadClass("android.bluetooth.BluetoothAdapter");
                Method getDefaultAdapterMethod = bluetoothAdapterClass
                                .getMethod("getDefaultAdapter");
                bluetoothService = getDefaultAdapterMethod.invoke(null);
                disableMethod = bluetoothAdapterClass.getMethod("disable");
            } catch (ClassNotFoundException cnfe){
                cnfe.printStackTrace();
            }catch(SecurityException sece){
                e.printStackTrace();
            }catch(NoSuchMethodException nsme){
                e.printStackTrace();
            }catch(IllegalArgumentException iae){
                e.printStackTrace();
            }catch(IllegalAccessException iae){
                e.printStackTrace();
            }catch(InvocationTargetException ite){
                e.printStackTrace();
            }
        }
        if (bluetoothService == null || disableMethod == null) {
        	success = false;
        	return success;
        }
        try{
            disableMethod.invoke(bluetoothService);
        }catch(IllegalArgumentException iae){
            iae.printStackTrace();
        	success = false;
        }catch(IllegalAccessException iae){
            iae.printStackTrace();
        	success = false;
        }catch(InvocationTargetException ite){
            ite.printStackTrace();
        	success = false;
        }
        return success;
    }
    
    // Returns 1 if master sync is on, 0 if off, -1 if it cannot be read
    public static int getMasterSyncState(Context cxt){
        // The method is static, so reflection ignores the receiver argument passed to invoke.
        int flag = -1;
        try {
            Method method = ContentResolver.class.getMethod("getMasterSyncAutomatically");
            flag = (((Boolean)method.invoke(ContentResolver.class)).booleanValue() )?1:0;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return flag;

    }

    /**
     * Reads the "bluetooth_on" secure setting: absent or without a "1" gives 0, containing "1"
     * gives 1, and a read error gives -1.
     */
    private static int getBluetoothState(Context context) {
        int flag = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            String bluetoothOn = Settings.Secure.getString(resolver,
            "bluetooth_on");
            if (bluetoothOn == null || !bluetoothOn.contains("1")) {
                   flag = 0;
            } else {
                   flag = 1;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            flag = -1;
        }
        return flag;
    }
    
    /**
     * Unreadable state (-1) fails at once. A change is attempted only when enabling from 0 or
     * disabling from 1; a request already met returns true. Eclair and later use the reflective
     * calls, and older builds toggle through the widget.
     */
    public static boolean setBluetoothState(Context context, boolean enable) {
        boolean success = true;
        if (getBluetoothState(context) == -1) {
        	success = false;
        	return success;
        }
        if (enable && (getBluetoothState(context) == 0)) {
            if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR){
                success = enableBluetooth(context);
            }else{
                success = toggleViaWidget(context);
            }
        } else if (!enable && (getBluetoothState(context) == 1)) {
            if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ECLAIR){
                success = disableBluetooth(context);
            }else{
                success = toggleViaWidget(context);
            }
        }
        return success;
    }
    
    /**
     * Same pattern as setBluetoothState: unreadable sync state fails, a state that already matches
     * returns true without a call, and otherwise the reflective setter's result is returned.
     */
    public static boolean setSyncState(Context context, boolean enable) {
        boolean success = true;
        if (getMasterSyncState(context) == -1) {
        	success = false;
        	return success;
        }
        if (enable && (getMasterSyncState(context) == 0)) {
        	success = setMasterSyncAutomatically(enable);
        } else if (!enable && (getMasterSyncState(context) == 1)) {
        	success = setMasterSyncAutomatically(enable);
        }
        return success;
    }
    
    // Toggles bluetooth through the system settings widget
    private static boolean toggleViaWidget(Context context) {
        // The widget broadcast toggles rather than sets, so setBluetoothState calls this only
        // after finding that the current state differs from the request. True means the broadcast
        // was sent.
        boolean success = false;
        Intent intent;
        PendingIntent pendingIntent;
        try {
            intent = new Intent();
            intent.setClassName("com.android.settings",
                                   "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
            intent.setData(Uri.parse("custom:" + 4));
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            pendingIntent.send();
            success = true;
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return success;
    }
    
    /**
     * Overrides only this window's brightness, a fraction from 0 to 1, not the system setting. A
     * context that is not an Activity fails the cast and returns false. ApplySettingsThread
     * reaches this through the handler, so it runs on the thread that owns the window.
     */
    public static boolean setScreenBrightness(Context context, float brightValue) {
        Window window;
        try{
        	window = ((Activity)context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightValue;
            ((Activity)context).getWindow().setAttributes(layoutParams);
        	return true;
        }catch(Exception e){
        	e.printStackTrace();
        	return false;
        }
    }
}
