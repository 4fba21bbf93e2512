/*
 * Stand-in for the channel SDK's configuration: the game id comes from the app's manifest
 * meta-data JH_GAME_ID.
 */
package com.ijunhai.sdk.common.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

public class SdkInfo {
    private static SdkInfo sInstance = null;

    public static SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    public String getGameId() {
        Application app = ActivityThread.currentApplication();
        try {
            return String.valueOf(app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("JH_GAME_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
