/*
 * Stand-in for the channel SDK's configuration: the game id comes from the app's manifest
 * meta-data JH_GAME_ID.
 */
package com.ijunhai.sdk.common.util;

import android.app.ActivityThread;

import com.u8.sdk.SDKTools;

public class SdkInfo {
    private static SdkInfo sInstance = null;

    public static SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    public String getGameId() {
        return SDKTools.getMetaData(ActivityThread.currentApplication(), "JH_GAME_ID");
    }
}
