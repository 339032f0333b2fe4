package com.amoad.internal;

/**
 * Advertising IDを保持するクラス.<br/>
 */
public class AdvertisingIdInfoUtils$Data {
    private String mType;
    /**
     * Advertising Id
     */
    private String mUid;
    /**
     * 返ってきたAdvertisingIdがoptoutか否かのフラグ
     */
    private boolean mOptout;

    /**
     * Private constructor, so instances can only come from inside this class; all fields are set
     * once here and never changed afterwards.
     */
    private AdvertisingIdInfoUtils$Data(String type, String uid, boolean optout) {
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

    /**
     * @return isOptout 返ってきたAdvertisingIdがOptoutなものか否か
     */
    public boolean isOptout() {
        return mOptout;
    }
}
