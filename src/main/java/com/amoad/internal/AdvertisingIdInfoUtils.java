package com.amoad.internal;

/**
 * Value holders for an advertising ID: Data can only be built inside this class, IdfaData by any
 * caller.
 */
public class AdvertisingIdInfoUtils {
    /**
     * Advertising IDを保持するクラス.<br/>
     */
    public static class Data {
        /**
         * Has no setter and is read only through getType.
         */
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
         * Private constructor, so instances can only come from inside AdvertisingIdInfoUtils; all
         * fields are set once here and never changed afterwards.
         */
        private Data(String type, String uid, boolean optout) {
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

    /**
     * Holds a type, an ID and an optout flag, all fixed at construction; no setters exist, so values
     * never change after creation.
     */
    public static class IdfaData {
        private String mType;
        private String mUid;
        private boolean mOptout;

        /**
         * Public, unlike the Data constructor, so callers outside this class can create instances;
         * values are stored as given.
         */
        public IdfaData(String type, String uid, boolean optout) {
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
}
