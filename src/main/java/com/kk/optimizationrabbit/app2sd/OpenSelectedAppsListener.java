/*
 * Opens the system app details screen for each checked app in the selection dialog, one activity
 * start per checked row, then dismisses the dialog.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

class OpenSelectedAppsListener implements View.OnClickListener {
	
	final AppSelectDialog dialog;
	
	OpenSelectedAppsListener (AppSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		AppSelectItem item;
		// Adapter positions 0 to count-1 are read, and dialog.packageNames is indexed by the same
		// position, so both must keep the same order.
		for(int i = 0; i < dialog.count; i++){
			item = dialog.adapter.getItem(i);
			if(item.checked) {
				if(Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("pkg", dialog.packageNames[i]);
					dialog.context.startActivity(intent);	
				
					
				}
				else{Uri packageURI = Uri.fromParts("package", dialog.packageNames[i], null);
				Intent intent = new Intent();
				intent.setData(packageURI);
				intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.applications.InstalledAppDetails"));
				dialog.context.startActivity(intent);	
				}
			}

		
		}
		dialog.dismiss();
	}
	
}
