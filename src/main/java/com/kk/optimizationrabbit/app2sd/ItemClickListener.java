/*
 * Opens the system app details screen for a tapped device-only app and queues that package alone
 * for recheck by the next DeviceOnlyRefreshRunnable run.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final UpdateHandler handler;
	
	ItemClickListener(UpdateHandler handler) {
		this.handler = handler;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only slot 0 is filled; the other slots stay null and the refresh loop skips them, so
		// just this app is reclassified on the next refresh.
		App2SdTabDeviceOnlyAppActivity.packagesToRecheck = new String[App2SdTabDeviceOnlyAppActivity.listSize];
		App2SdTabDeviceOnlyAppActivity.packagesToRecheck[0] = App2SdTabDeviceOnlyAppActivity.packageNames[position];
		
		// API level 8 takes the package as a pkg extra; other levels pass it as a package: URI to
		// the settings component.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("pkg", App2SdTabDeviceOnlyAppActivity.packageNames[position]);
			App2SdTabDeviceOnlyAppActivity.appContext.startActivity(intent);	
		}

		else {
			Uri packageURI = Uri.fromParts("package", App2SdTabDeviceOnlyAppActivity.packageNames[position], null);
			Intent intent = new Intent();
			intent.setData(packageURI);
			intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.applications.InstalledAppDetails"));
			App2SdTabDeviceOnlyAppActivity.appContext.startActivity(intent);	
		}
	}

}
