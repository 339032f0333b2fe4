package com.kk.optimizationrabbit.managesystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.kk.optimizationrabbit.R;
import com.brirovia.adlibs.admob.AdMob;

public class SystemOptimizeActivity extends Activity  implements OnClickListener{
	private Button optimizeButton;
	private AdMob adMob;
	public static Boolean isActive = true;
	/**
	 * Static guard against starting the progress screen twice. OptimizeProgressActivity clears it
	 * when it closes, so the next optimize can start.
	 */
	static boolean optimizing = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_optimize:
			if(!optimizing){
				optimizing = true;
				// 启动OptimizeProgressActivity，显示清理进度
				startActivity(new Intent(this, OptimizeProgressActivity.class));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_system_system_optimize);
		optimizeButton = (Button)findViewById(R.id.btn_optimize);
		optimizeButton.setOnClickListener(this);

		// Create an ad.
		adMob = new AdMob(this);

		// Set the Ad Unit ID for the ad.
		adMob.set("YOUR_AD_UNIT_ID");

		// Build the ad.
		adMob.buildAd();

		LinearLayout layout = (LinearLayout)findViewById(R.id.openxad);

		// Start automatically showing the ad.
		adMob.start(layout); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adMob.destroy();
	}
	@Override
	protected void onPause() {
		// Tabs are re-enabled whenever this screen is paused, including when the progress screen
		// opens.
		ManageSystemMainActivity.tabsEnabled = true;
		adMob.pause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adMob.resume();
	}

}
