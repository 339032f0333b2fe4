/*
 * Records in maxTotalCount the largest item total seen while the list is scrolled to its end.
 */
package com.kk.optimizationrabbit.app2sd;

import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {
	
	final AppSelectDialog dialog;
	
	private int maxTotalCount;
	
	ScrollPositionListener(AppSelectDialog dialog) {
		this.dialog = dialog;
		maxTotalCount = 0;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// The end is in view when first plus visible equals total; for example, 40 + 10 = 50
		// records 50.
		if(totalItemCount - visibleItemCount == firstVisibleItem && totalItemCount > maxTotalCount) {
			maxTotalCount = totalItemCount;
		}
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
