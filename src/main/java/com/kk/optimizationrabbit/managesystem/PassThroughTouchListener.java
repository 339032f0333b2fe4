/*
 * Touch listener that always returns false, so it never consumes an event and the view's normal
 * touch handling still runs.
 */
package com.kk.optimizationrabbit.managesystem;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

    final CacheManagerActivity cacheActivity;

    PassThroughTouchListener(CacheManagerActivity cacheManagerActivity) {
        this.cacheActivity = cacheManagerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
