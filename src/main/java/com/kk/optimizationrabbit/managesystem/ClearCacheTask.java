/*
 * Runs the one-tap clear for the cache list. In the background it first publishes each registered
 * app's name, then measures the total cache with CacheHelper, clears it and saves a clean record
 * of that size. On the UI thread it shows each name as published and, at the end, the elapsed time
 * and the size freed. The size is read before clearCache so the record and message hold what was
 * removed.
 */
package com.kk.optimizationrabbit.managesystem;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.CacheHelper;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;

/**
 * Publishes each cached app's name, clears the cache and records the size freed, then empties the
 * registry.
 */
class ClearCacheTask extends AsyncTask<Integer[], String, String> {

	/**
	 * Set in doInBackground and read in showClearResult. AsyncTask runs onPostExecute after the
	 * background work, so the UI sees the measured value.
	 */
	private long cacheSize = 0;

	final CacheManagerActivity cacheActivity;

	ClearCacheTask(CacheManagerActivity cacheManagerActivity) {
		this.cacheActivity = cacheManagerActivity;
	}

	@Override
	protected String doInBackground(Integer[]... params) {

		cacheActivity.cacheHelper = new CacheHelper();
		// The loop only publishes names, and all clearing is the single clearCache call after it.
		for (int j = 0; j < CacheRegistry.getInstance().size(); j++) {

			publishProgress(CacheRegistry.getInstance().get(j).getName());
		}

		cacheSize = cacheActivity.cacheHelper.getCacheSize(cacheActivity);
		String total = cacheActivity.getResources().getString(R.string.manage_system_totalclearcache);

		cacheActivity.cacheHelper.clearCache(cacheActivity);
		CacheHelper.saveCleanRecord(cacheActivity, cacheSize);
		return total;
	}

	protected void showClearResult(String result) {
		super.onPostExecute(result);
		// The registry is emptied here, on the UI thread, and the list is told at once: emptied in
		// the background, the list would lay out against a changed adapter and throw.
		CacheRegistry.getInstance().clear();
		cacheActivity.showNoCache();
		cacheActivity.progressLayout.setVisibility(View.GONE);

		String end = cacheActivity.getResources().getString(R.string.manage_system_clearend);
		cacheActivity.haveCacheText.setVisibility(View.VISIBLE);

		// Subtracting lastCleanTime from now gives elapsed milliseconds when it held a start
		// timestamp. The result is floored at 100, so the text never reads below 0.1 s, and 2350
		// ms shows "2.35 s".
		cacheActivity.lastCleanTime = System.currentTimeMillis() - cacheActivity.lastCleanTime;
		if (cacheActivity.lastCleanTime < 100)
			cacheActivity.lastCleanTime = 100;
		cacheActivity.haveCacheText.setText(end + (float) (cacheActivity.lastCleanTime) / 1000 + " s");

		cacheActivity.noCacheText.setVisibility(View.VISIBLE);
		cacheActivity.noCacheText.setText(String.format(cacheActivity.getResources().getString(R.string.manage_system_totalclearcache),
				Formatter.formatFileSize(cacheActivity, cacheSize)));
		// scanTime marks the end of this clear, and CacheScanRunnable adds no entries for 300000
		// ms after it.
		cacheActivity.scanTime = System.currentTimeMillis();

	}

	protected void showProgress(String... values) {
		cacheActivity.haveCacheText.setVisibility(View.VISIBLE);
		String cleaning = cacheActivity.getResources().getString(R.string.manage_system_cleaning);
		cacheActivity.haveCacheText.setText(cleaning + values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		showClearResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showProgress(values);
	}

}
