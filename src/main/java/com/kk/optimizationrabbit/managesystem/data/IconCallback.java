/*
 * Receives an icon that finished loading, together with its package name.
 */
package com.kk.optimizationrabbit.managesystem.data;

import android.graphics.drawable.Drawable;

/**
 * 图标加载完成后的回调，在主线程调用
 */
public interface IconCallback {
	void onIconLoaded(Drawable icon, String packageName);
}
