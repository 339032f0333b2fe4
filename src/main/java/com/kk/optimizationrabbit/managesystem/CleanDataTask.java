/*
 * Loads the clean records through activity.loadRecords on a background thread. Once that returns,
 * it makes the lv_cleanData list visible on the UI thread. The Long result is always 0.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.kk.optimizationrabbit.R;

class CleanDataTask extends AsyncTask<Object, Object, Long> {

	final CleanDataActivity activity;

	CleanDataTask(CleanDataActivity activity) {
		this.activity = activity;
	}

	@Override
	protected synchronized Long doInBackground(Object... params) {

		activity.loadRecords();

		return 0L;
	}

	protected void onCleanFinished(Long result) {

		ListView listView = (ListView) activity.findViewById(R.id.lv_cleanData);
		listView.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onPostExecute(Long result) {
		this.onCleanFinished(result);
	}

}
