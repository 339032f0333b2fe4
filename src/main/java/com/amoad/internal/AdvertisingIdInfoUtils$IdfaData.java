package com.amoad.internal;

/**
 * Holds a type, an ID and an optout flag, all fixed at construction; no setters exist, so values
 * never change after creation.
 */
public class AdvertisingIdInfoUtils$IdfaData {
    private String mType;
    private String mUid;
    private boolean mOptout;

    public AdvertisingIdInfoUtils$IdfaData(String type, String uid, boolean optout) {
        mType = type;
        mUid = uid;
        mOptout = optout;
    }

    public String getType() {
        return mType;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isOptout() {
        return mOptout;
    }
}
