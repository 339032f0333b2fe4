/*
 * Opens the system uninstall screen for each checked list position, using the package name stored
 * at the same index of the static array that AppLoadTask fills.
 */
package com.kk.optimizationrabbit.removeapp;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;

class UninstallClickListener implements View.OnClickListener {

    final RemoveAppMainActivity activity;

	UninstallClickListener(RemoveAppMainActivity removeAppMainActivity) {
		this.activity = removeAppMainActivity;
	}

	@Override
    public void onClick(View view)
	{
	    SparseBooleanArray checkedPositions = activity.appListView.getCheckedItemPositions();
	    for(int i = 0; i <= activity.appCount; i++)
	    {
	    	if(checkedPositions.get(i))
	    	{
				Uri packageUri = Uri.fromParts(
						"package", RemoveAppMainActivity.appPackageNames[i], null);
				Intent uninstall = new Intent(Intent.ACTION_DELETE, packageUri);
				// One delete intent is started per checked package, so several checked apps open
				// several confirmation screens in turn.
				activity.startActivity(uninstall);
	    	}
	    }
    }
}
