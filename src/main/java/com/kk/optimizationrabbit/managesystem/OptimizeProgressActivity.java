/*
 * Screen that shows optimize progress: onCreate hides the process and cache rows and shows only a
 * loading text, and each onStart runs an OptimizeInitTask on this activity. The fields hold the
 * state shared with that task, the two timer tasks and the handler, and each of them gets this
 * activity at construction. When the screen is destroyed it clears
 * SystemOptimizeActivity.optimizing, so the optimize button can open it again.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.model.AppItem;
import com.kk.optimizationrabbit.managesystem.data.ActivityHelper;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OptimizeProgressActivity extends Activity {
	ProgressBar processBar;
	ProgressBar cacheBar;
	long totalCacheSize;
	long startAvailMemory;
	int cacheAppCount; 
	ActivityManager activityManager;
	/**
	 * Static, so every instance of this screen shares one MemoryInfo.
	 */
	static ActivityManager.MemoryInfo memInfo;
	ProcessManagerActivity processManager;
	CacheHelper scanner;
	PackageManager packageManager;
	TextView processText;
	TextView cacheText;
	ImageView cacheIcon;
	ImageView processIcon;
	String currentName;
	String currentPackage;
	ApplicationInfo applicationInfo;
	List<ApplicationInfo> applicationInfos;
	List<String> cacheAppNames;
	Timer progressTimer;
	Timer finishTimer;
	int killedCount;
	long processMemory;
	/**
	 * Formats with two decimals, e.g. 3.456 becomes 3.46.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	List<AppItem> processes = new ArrayList<AppItem>();
	
	/**
	 * Built during construction, before onCreate has set the layout, so the view fields they can
	 * reach are still null at that point.
	 */
	TimerTask finishTask = new FinishActivityTask(this);
	TimerTask progressTask = new OptimizeProgressTask(this);
	Handler handler = new OptimizeProgressHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_system_optimize_progress);
		processText = (TextView)findViewById(R.id.showprocess);
		processText.setVisibility(View.GONE);
		cacheIcon = (ImageView)findViewById(R.id.cacheicon);
		cacheIcon.setVisibility(View.GONE);
		cacheText = (TextView)findViewById(R.id.showcache);
		cacheText.setVisibility(View.GONE);
		processIcon = (ImageView)findViewById(R.id.processicon);
		processIcon.setVisibility(View.GONE);
		processBar = (ProgressBar)findViewById(R.id.processBar);
		cacheBar = (ProgressBar)findViewById(R.id.cacheBar);
		cacheBar.setVisibility(View.GONE);
		ActivityHelper.register(this);
		activityManager = (ActivityManager) getSystemService(android.content.Context.ACTIVITY_SERVICE);
		processManager = new ProcessManagerActivity();
		
		// The process row stays hidden and the loading text visible until something else changes
		// them.
		LinearLayout process = (LinearLayout)findViewById(R.id.process);
		process.setVisibility(View.GONE);
		TextView load = (TextView)findViewById(R.id.showload);
		load.setVisibility(View.VISIBLE);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared in onDestroy rather than onPause, so the guard holds for the whole life of this
		// screen.
		SystemOptimizeActivity.optimizing = false;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including returns from the background, so the init work repeats
		// each time the screen comes back.
		OptimizeInitTask task = new OptimizeInitTask(this);
		task.execute();
	}

}
