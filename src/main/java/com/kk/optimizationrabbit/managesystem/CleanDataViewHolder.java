/*
 * Keeps the size and time views of one clean-record row for CleanDataAdapter to reuse.
 */
package com.kk.optimizationrabbit.managesystem;

import android.widget.TextView;

class CleanDataViewHolder {

	TextView sizeText;

	TextView timeText;

	final CleanDataAdapter adapter;

	CleanDataViewHolder(CleanDataAdapter adapter) {
		this.adapter = adapter;
	}
}
