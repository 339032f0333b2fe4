/*
 * Holds the context, sid and tag shared by native ad sites, plus the view coder that subclasses
 * read when loading; subclasses supply clearAd and updateAd.
 */
package com.amoad.internal;

import android.content.Context;

import com.amoad.AMoAdNativeViewCoder;

public abstract class NativeViewSite {
    final Context mContext;
    final String mSid;
    final String mTag;

    private AMoAdNativeViewCoder mCoder = new AMoAdNativeViewCoder();

    NativeViewSite(Context context, String sid, String tag) {
        mContext = context;
        mSid = sid;
        mTag = tag;
    }

    public abstract void clearAd();

    public abstract void updateAd();

    AMoAdNativeViewCoder getViewCoder() {
        return mCoder;
    }

    void setViewCoder(AMoAdNativeViewCoder coder) {
        // Null is ignored, so the default coder stays until a non-null one arrives.
        if (coder != null) {
            mCoder = coder;
        }
    }
}
