/*
 * Stand-in for the channel SDK's log helper: writes to android.util.Log.
 */
package com.ijunhai.sdk.common.util;

public class Log {
    private static final String TAG = "JunhaiSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
