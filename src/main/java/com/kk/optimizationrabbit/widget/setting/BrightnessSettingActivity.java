/*
 * Steps the screen brightness through a fixed cycle each time the activity opens: 100% goes to
 * 10%, 10% goes to 50% with automatic mode on, 50% goes to a saved level, and anything else goes
 * to 100%. Levels are compared as percentages converted from the raw system value. The new raw
 * value is written to system settings and to this window's attributes, then the widgets are
 * refreshed and a timer task is scheduled one second later.
 */
package com.kk.optimizationrabbit.widget.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.widget.FunctionStatus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sets brightness levels.
 */
public class BrightnessSettingActivity extends Activity
{
    private TextView brightnessView;
    private int systemBrightness;

    private String brightnessText;
    
    /**
     * Raw value from the "pref" file, converted to a percentage in onCreate and used as the target
     * of the 50% step.
     */
    private int savedBrightness = 0;
    private int minBrightness = 4;
    private int maxBrightness = 255;
    
    private String brightnessMode;
    
    // actual value[0-255] to perception value[%]
    public int toPercent(int raw)
    {
    	// Subtracts minBrightness and divides by 2.52, so 4 maps to 0%, 130 to 50%, and 255 to
    	// 99.6, which rounds to 100%; raw values below 4 give negative percentages.
    	double val = (raw - minBrightness) / 2.52;
    	
    	long longValue = Math.round(val);
        return Integer.parseInt(Long.toString(longValue));
    }
    
    public void disableAutoBrightness()
    {
    	brightnessMode = Settings.System.getString(
                getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    	// The mode is read as text, where "1" is the automatic mode constant; manual mode is left
    	// as it is.
    	if( brightnessMode.equals("1"))
    	{
    		Settings.System.putInt(getContentResolver(),
    				Settings.System.SCREEN_BRIGHTNESS_MODE,
    				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    	}
    }
    
    // perception value[%] to actual value[0-255]
    public int toRawBrightness(int percent)
    {
    	// Inverse of toPercent: 10% gives 29.2, rounded to 29, and 50% gives 130; 100% gives 256,
    	// which the upper clamp cuts to 255.
    	double val = (percent * 2.52) + minBrightness;
    	
    	long longValue = Math.round(val);
    	int returnValue = Integer.parseInt(Long.toString(longValue));
    	
    	if(returnValue == 0)
    	{
    		returnValue = minBrightness;
    	}
    	
    	if(returnValue > maxBrightness)
    	{
    		returnValue = maxBrightness;
    	}
    	
        return returnValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //Remove window title bar
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.widget_brightness_mode);
        
        brightnessView = (TextView)findViewById(R.id.widgetBrightnessSet);
        
        // Get current system brightness setting
        brightnessText = Settings.System.getString(getContentResolver(), getString(R.string.brightness_setting_screen));
        // parseInt needs the setting to hold a decimal number, or NumberFormatException ends
        // onCreate.
        systemBrightness = Integer.parseInt(brightnessText);
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        savedBrightness = sp.getInt("BRIGHTNESS_PREF_KEY", 0);
        // 0 means nothing saved yet; the current raw value is stored.
        if (savedBrightness == 0) {
        	savedBrightness = Integer.parseInt(brightnessText);
        	SharedPreferences.Editor Ed = sp.edit();
        	Ed.putInt("BRIGHTNESS_PREF_KEY", savedBrightness);
        	Ed.commit();
        }
        // convert the saved raw value into a percentage
        savedBrightness = toPercent(savedBrightness);
        // Without this, a saved level of 50% would make the 50% step land on 50% again; for
        // example, saved and current raw 130 both give 50, so the target becomes 25%, which is raw
        // 67.
        if(savedBrightness == 50 && toPercent(systemBrightness) == 50) savedBrightness = 25;
        
        // cycle forwards
        if(toPercent(systemBrightness) == 100)
        {
        	// disable auto brightness if enabled
        	disableAutoBrightness();
        	
        	WindowManager.LayoutParams params = this.getWindow().getAttributes();
      	  	android.provider.Settings.System.putInt(getContentResolver(),
      	            android.provider.Settings.System.SCREEN_BRIGHTNESS, toRawBrightness(10));
      	  	// The window attribute takes a 0 to 1 fraction and changes this window at once, e.g.
      	  	// 29/255 is about 0.11, while the system setting written above is the value other
      	  	// screens use.
      	  	params.screenBrightness = (float)toRawBrightness(10)/maxBrightness;
      	  	getWindow().setAttributes(params);
      	  	systemBrightness = toRawBrightness(10);
        	
        	brightnessView.setText("Brightness 10%");
        }
        else if(toPercent(systemBrightness) == 10)
        {
        	WindowManager.LayoutParams params = this.getWindow().getAttributes();
      	  	android.provider.Settings.System.putInt(getContentResolver(),
      	            android.provider.Settings.System.SCREEN_BRIGHTNESS, toRawBrightness(50));
      	  	params.screenBrightness = (float)toRawBrightness(50)/maxBrightness;
      	  	getWindow().setAttributes(params);
      	  	
      	  	// enable auto brightness
      	  	Settings.System.putInt(getContentResolver(),
    				Settings.System.SCREEN_BRIGHTNESS_MODE,
    				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        	// Only this step turns automatic mode on; the other three steps call
        	// disableAutoBrightness first.
        	brightnessView.setText("Brightness Auto");
        }
        else if(toPercent(systemBrightness) == 50)
        {
        	// disable auto brightness if enabled
        	disableAutoBrightness();
        	
        	WindowManager.LayoutParams params = this.getWindow().getAttributes();
      	  	android.provider.Settings.System.putInt(getContentResolver(),
      	            android.provider.Settings.System.SCREEN_BRIGHTNESS, toRawBrightness(savedBrightness));
      	  	params.screenBrightness = (float)toRawBrightness(savedBrightness)/maxBrightness;
      	  	getWindow().setAttributes(params);
      	  	systemBrightness = toRawBrightness(savedBrightness);
        	
        	if(savedBrightness > 100)
        	{
        		savedBrightness = 100;
        	}
        	brightnessView.setText("Brightness " + savedBrightness + "%");
        }
        else
        {
        	// disable auto brightness if enabled
        	disableAutoBrightness();
        	
        	WindowManager.LayoutParams params = this.getWindow().getAttributes();
      	  	android.provider.Settings.System.putInt(getContentResolver(),
      	            android.provider.Settings.System.SCREEN_BRIGHTNESS, toRawBrightness(100));
      	  	params.screenBrightness = (float)toRawBrightness(100)/maxBrightness;
      	  	getWindow().setAttributes(params);
      	  	systemBrightness = toRawBrightness(100);
        	
        	brightnessView.setText("Brightness 100%");
        }
        
        // Runs BrightnessAutoFinishTask once, 1000 ms after onCreate, on the Timer's own
        // background thread.
        timer = new Timer();
        timer.schedule(timerTask, 1000);
        
        // Tell all widgets to refresh their state and UI
        FunctionStatus.updateAllWidgets(this);
    }//end onCreate
    
    
    Timer timer;
    
    /**
     * Built in a field initializer, so the task exists before onCreate schedules it; a TimerTask
     * can be scheduled only once, and each activity instance makes its own.
     */
    private TimerTask timerTask = new BrightnessAutoFinishTask(this);
}
