package com.amoad.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.amoad.AMoAdNativeFailureListener;
import com.amoad.AMoAdNativeListener;
import com.amoad.AMoAdNativeViewCoder;
import com.amoad.Analytics;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the AMoAd SDK's view helper, which is not available here.
 * inflate inflates the template layout; asyncLoadInfo loads no ad, so the template stays as it is.
 */
final class NativeViewUtil {
	private NativeViewUtil() {
	}

	static View inflate(Context context, int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	static void clearView(Context context, View view) {
	}

	static void asyncLoadInfo(Context context, String sid, String tag, WeakReference<View> viewRef,
			AMoAdNativeFailureListener failureListener, AMoAdNativeListener nativeListener,
			AMoAdNativeViewCoder coder, Analytics analytics) {
		// No ad network here: nothing is loaded and no listener is called.
	}
}
