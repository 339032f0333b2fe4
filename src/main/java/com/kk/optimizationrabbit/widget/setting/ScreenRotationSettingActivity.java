/*
 * Flips the accelerometer auto-rotation system setting, asks every widget to refresh through
 * FunctionStatus, and finishes without setting a layout.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.kk.optimizationrabbit.widget.FunctionStatus;

/**
 * Setting screen rotation.
 */
public class ScreenRotationSettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing setting reads as 0, so the first toggle turns rotation on; any nonzero value
        // counts as on and is written back as 0.
        int rotaState = Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);

        if(rotaState == 0)
        {
            Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        }
        else {
            Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
        }

        // Update all widgets.
        FunctionStatus.updateAllWidgets(this);

		// Finishes this activity immediately.
		finish();
    }
}
