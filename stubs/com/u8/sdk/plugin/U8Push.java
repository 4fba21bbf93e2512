/*
 * Stand-in for the U8 SDK's push service, which is not rebuilt: startPush only logs.
 */
package com.u8.sdk.plugin;

import android.util.Log;

public class U8Push {
    private static U8Push sInstance = null;

    public static U8Push getInstance() {
        if (sInstance == null) {
            sInstance = new U8Push();
        }
        return sInstance;
    }

    public void startPush() {
        Log.d("U8Push", "startPush");
    }
}
