/*
 * Runs the dialog's item loading off the UI thread and then refreshes the list. doInBackground
 * sets the dialog's loading flag and calls loadItems. onPostExecute tells the adapter its data
 * changed, and shows or hides the empty-list text.
 */
package com.kk.optimizationrabbit.app2sd;

import android.os.AsyncTask;
import android.view.View;

import com.kk.optimizationrabbit.R;

class LoadTask extends AsyncTask<Object, Float, Long> {
	
	final MultiSelectDialog dialog;
	
	LoadTask(MultiSelectDialog dialog) {
		this.dialog = dialog;
	}
	
	protected synchronized Long doLoad(Object... params) {
		dialog.loading = true;
		try {
			// An IllegalStateException from loadItems is swallowed, so the task still returns 0
			// and the view is still refreshed.
			dialog.loadItems();
		} catch (IllegalStateException e) {
		}
		return 0L;
	}

	protected void updateView(Long result) {
		// Runs on the UI thread, where adapter change notices must be sent.
		dialog.adapter.notifyDataSetChanged();
		// The count of apps found tells; packageNames always holds a spare slot.
		if (dialog.count > 0) {
			dialog.findViewById(R.id.nulltext).setVisibility(View.GONE);		
		} else {
			dialog.findViewById(R.id.nulltext).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Long doInBackground(Object... params) {
		return doLoad(params);
	}

	@Override
	protected void onPostExecute(Long result) {
		updateView(result);
	}
}
