package com.kk.optimizationrabbit.app2sd;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the system app-details screen for the tapped app of the on-device grid and marks it for a
 * recheck (the twin of ItemClickListener).
 */
class DeviceAppItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceAppUpdateHandler handler;

	DeviceAppItemClickListener(DeviceAppUpdateHandler handler) {
		this.handler = handler;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only index 0 is filled; the refresh skips the null slots.
		App2SdTabOnDeviceAppActivity.packagesToRecheck = new String[App2SdTabOnDeviceAppActivity.listSize];
		// Grid position equals the packageNames index because the load task fills appList and
		// packageNames in one loop.
		App2SdTabOnDeviceAppActivity.packagesToRecheck[0] = App2SdTabOnDeviceAppActivity.packageNames[position];

		// API level 8 wants a "pkg" extra on the old settings class; other levels take a package:
		// URI.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO){
			// ACTION_VIEW with an explicit class, so the package travels in the extra rather than
			// in the data.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("pkg", App2SdTabOnDeviceAppActivity.packageNames[position]);
			App2SdTabOnDeviceAppActivity.appContext.startActivity(intent);
		} else {
			Uri packageURI = Uri.fromParts("package", App2SdTabOnDeviceAppActivity.packageNames[position], null);
			Intent intent = new Intent();
			intent.setData(packageURI);
			// The "/." form expands the short class name against the com.android.settings package.
			intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.applications.InstalledAppDetails"));
			App2SdTabOnDeviceAppActivity.appContext.startActivity(intent);
		}
	}

}
