package com.amoad;

/**
 * Stand-in for the AMoAd SDK's analytics type, which is not available here.
 * Only the type is needed: it is passed along and reports nothing.
 */
public class Analytics {
}
