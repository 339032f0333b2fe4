/*
 * Binds a native ad slot to one template view, held weakly, and keeps the listeners, coder and
 * analytics from the latest renderAd so that updateAd can reload into the same view with the same
 * settings. createView inflates a layout and passes it through renderAd with null analytics.
 * clearAd empties the view if it is still reachable. Until renderAd or createView has run, clearAd
 * and updateAd do nothing.
 */
package com.amoad.internal;

import android.content.Context;
import android.view.View;

import com.amoad.AMoAdNativeFailureListener;
import com.amoad.AMoAdNativeListener;
import com.amoad.AMoAdNativeViewCoder;
import com.amoad.Analytics;

import java.lang.ref.WeakReference;

public class NativeAppViewSite extends NativeViewSite {
    private AMoAdNativeFailureListener mFailureListener;
    private AMoAdNativeListener mNativeListener;
    private Analytics mAnalytics;
    /**
     * Weak, so this site does not keep the view alive; get() can return null once the view is
     * collected.
     */
    private WeakReference<View> mTemplateViewRef;

    public NativeAppViewSite(Context context, String sid, String tag) {
        super(context, sid, tag);
    }

    @Override
    public void clearAd() {
        if (mTemplateViewRef != null) {
            View templateView = mTemplateViewRef.get();
            if (templateView != null) {
                NativeViewUtil.clearView(mContext, templateView);
            }
        }
    }

    @Override
    public void updateAd() {
        if (mTemplateViewRef != null) {
            NativeViewUtil.asyncLoadInfo(mContext, mSid, mTag, mTemplateViewRef, mFailureListener,
                    mNativeListener, getViewCoder(), mAnalytics);
        }
    }

    public View createView(int layoutId,
                           AMoAdNativeFailureListener failureListener,
                           AMoAdNativeListener nativeListener,
                           AMoAdNativeViewCoder coder) {
        View templateView = NativeViewUtil.inflate(mContext, layoutId);
        renderAd(templateView, failureListener, nativeListener, coder, null);
        return templateView;
    }

    public void renderAd(View view,
                         AMoAdNativeFailureListener failureListener,
                         AMoAdNativeListener nativeListener,
                         AMoAdNativeViewCoder coder,
                         Analytics analytics) {
        mFailureListener = failureListener;
        mNativeListener = nativeListener;
        mAnalytics = analytics;
        mTemplateViewRef = new WeakReference<>(view);
        // A null coder leaves the previous or default coder in place, which is why the load call
        // below reads getViewCoder() instead of using coder directly.
        setViewCoder(coder);
        NativeViewUtil.asyncLoadInfo(mContext, mSid, mTag, mTemplateViewRef, mFailureListener,
                mNativeListener, getViewCoder(), mAnalytics);
    }
}
