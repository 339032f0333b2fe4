/*
 * Holds the icon, name and size views of one cache row, so AppCacheAdapter can refill recycled
 * rows without looking them up again.
 */
package com.kk.optimizationrabbit.managesystem;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppCacheViewHolder {

	ImageView icon;

	TextView nameText, sizeText;

	final AppCacheAdapter adapter;

	public AppCacheViewHolder(AppCacheAdapter appCacheAdapter) {
		this.adapter = appCacheAdapter;
	}
}
