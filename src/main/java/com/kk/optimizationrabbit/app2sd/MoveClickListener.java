/*
 * Handles the confirm button. For each checked row it opens the system's installed-app details
 * screen for that package, then closes the dialog.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

class MoveClickListener implements View.OnClickListener {

	final MultiSelectDialog dialog;

	MoveClickListener(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Row i and packageNames[i] must name the same app: the checked flag is read by adapter
		// position and the package by array index.
		for (int i = 0; i < dialog.count; i++) {
			if (dialog.adapter.getItem(i).checked) {
				// On Froyo the details screen takes the package as a "pkg" extra; on other
				// versions it is addressed by a package: URI and an explicit component.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings",
							"com.android.settings.InstalledAppDetails");
					intent.putExtra("pkg", dialog.packageNames[i]);
					dialog.context.startActivity(intent);
				} else {
					Uri uri = Uri.fromParts("package", dialog.packageNames[i], null);
					Intent intent = new Intent();
					intent.setData(uri);
					intent.setComponent(ComponentName
							.unflattenFromString("com.android.settings/.applications.InstalledAppDetails"));
					dialog.context.startActivity(intent);
				}
			}
		}
		// Dismisses even when no row was checked and no screen was opened.
		dialog.dismiss();
	}

}
