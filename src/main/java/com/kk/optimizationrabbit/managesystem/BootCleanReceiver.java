/*
 * On a broadcast, starts AutoCleanService when the "auto_clean" preference is on or missing, and
 * clears a static flag that ManageSystemMainActivity checks.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCleanReceiver extends BroadcastReceiver
{

    /**
     * Starts true in each process. ManageSystemMainActivity starts the service itself only while
     * this is still true.
     */
    public static boolean bootCleanPending = true;

    private SharedPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        if (preferences.getBoolean("auto_clean", true))
        {
            context.startService(new Intent(context, AutoCleanService.class));
            bootCleanPending = false;
        }

    }

}
