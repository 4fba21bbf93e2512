/*
 * Stand-in for the channel SDK's device info: one random id per install, kept in preferences.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceInfo {
    private final SharedPreferences mPreferences;

    private DeviceInfo(Context context) {
        mPreferences = context.getSharedPreferences("junhai_device", Context.MODE_PRIVATE);
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public String getDeviceUUID() {
        String uuid = mPreferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            mPreferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
