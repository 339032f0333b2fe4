/*
 * Watches the list's scrolling and remembers the largest total item count seen while the last row
 * is in view.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final MultiSelectDialog dialog;
	private int lastTotal;

	ScrollListener(MultiSelectDialog dialog) {
		this.dialog = dialog;
		lastTotal = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The bottom is in view when the first visible index plus the visible count equals the
		// total; for example, 20 rows with 5 visible and the first at 15.
		if ((totalItemCount - visibleItemCount) == firstVisibleItem && totalItemCount > lastTotal) {
			lastTotal = totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
