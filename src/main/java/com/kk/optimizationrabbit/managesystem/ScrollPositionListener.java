/*
 * Scroll listener for CleanDataActivity that records the item count each time the list reaches its
 * bottom with more items than before.
 */
package com.kk.optimizationrabbit.managesystem;

import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {

	final CleanDataActivity activity;

	private int lastVisibleIndex;

	ScrollPositionListener(CleanDataActivity activity) {
		this.activity = activity;
		this.lastVisibleIndex = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The list is at its end when the first visible index plus the visible count equals the
		// total. For example, 20 items with 5 visible start at 15. lastVisibleIndex then rises
		// only if the total grew.
		if ((totalItemCount - visibleItemCount == firstVisibleItem)
				&& (totalItemCount > lastVisibleIndex)) {

			lastVisibleIndex = totalItemCount;
		}

	}
}
