/*
 * Stand-in for the U8 SDK's tools: reads the app's manifest meta-data.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class SDKTools {
    public static String getMetaData(Context context, String key) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
