package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import com.kk.optimizationrabbit.widget.FunctionStatus;

/**
 * Setting airplane mode.
 */
public class AirplaneModeSettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing value counts as 0, airplane mode off, so the first tap turns it on.
        int airplaneState = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

        // Writes the flipped value: 0 becomes 1, and any other value becomes 0.
        Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, airplaneState == 0 ? 1 : 0);

        // Tell the system the mode changed.
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The state is the new mode: true when it was off before this tap.
        intent.putExtra("state", airplaneState == 0);
        sendBroadcast(intent);

        // Update all widgets.
        FunctionStatus.updateAllWidgets(this);

		// Finishes this activity immediately.
		finish();
    }
}
