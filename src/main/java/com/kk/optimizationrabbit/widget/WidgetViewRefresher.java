/*
 * Asks its WidgetView to redraw through postInvalidate, which may be called off the UI thread.
 */
package com.kk.optimizationrabbit.widget;

class WidgetViewRefresher implements Runnable {
	final WidgetView view;

	WidgetViewRefresher(WidgetView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.postInvalidate();
	}
}
