/*
 * Loads the dialog's app items on a background thread, then on the UI thread refreshes the adapter
 * and shows or hides the empty-list text according to dialog.count.
 */
package com.kk.optimizationrabbit.app2sd;

import android.os.AsyncTask;
import android.view.View;

import com.kk.optimizationrabbit.R;

class LoadAppsTask extends AsyncTask {
	final AppSelectDialog dialog;
	
	 LoadAppsTask(AppSelectDialog dialog) {
		 this.dialog = dialog;
	 }
	
	/**
	 * Sets loading before loading items so the adapters disable their rows; an
	 * IllegalStateException from loadItems is ignored.
	 */
	protected synchronized Long loadData(Object... params) {
		dialog.loading = true;
		try {
			dialog.loadItems();
		} catch (IllegalStateException ise) {}
		return 0L;
	}
	
    protected void updateView(Long result) {
        dialog.adapter.notifyDataSetChanged();
        
    	// The empty-list text shows only when no app was found.
    	if(dialog.count > 0) {
    		dialog.findViewById(R.id.nulltext).setVisibility(View.GONE);
    	} else {
    		dialog.findViewById(R.id.nulltext).setVisibility(View.VISIBLE);
    	}
    }
    
    @Override
    protected Object doInBackground(Object... params) {
    	return loadData(params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	updateView((Long) result);
    } 
}
