package com.amoad;

/**
 * Stand-in for the AMoAd SDK's view coder, which is not available here.
 * It is created with its no-arg constructor and passed along; no ad is rendered with it.
 */
public class AMoAdNativeViewCoder {
	public AMoAdNativeViewCoder() {
	}
}
