package com.amoad;

/**
 * Stand-in for the AMoAd SDK's AMoAdNativeListener type, which is not available here.
 * Only the type is needed: no ad is ever loaded, so it is never called.
 */
public interface AMoAdNativeListener {
}
