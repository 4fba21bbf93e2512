/*
 * Stand-in for the U8 SDK's sign-in service, which is not rebuilt: login signs in this device's
 * player with a new token, logout signs it out; no extra method is supported; role data is logged.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.Random;
import java.util.UUID;

public class U8User {
    private static final String TAG = "U8User";
    private static U8User sInstance = null;
    private final int mUserID = new Random().nextInt(1000000) + 1;

    public static U8User getInstance() {
        if (sInstance == null) {
            sInstance = new U8User();
        }
        return sInstance;
    }

    public void login() {
        final UToken token = new UToken(true, mUserID, "player" + mUserID, UUID.randomUUID().toString());
        Log.d(TAG, "login " + token.getUserID());
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().getListener().onAuthResult(token);
            }
        });
    }

    public void logout() {
        Log.d(TAG, "logout");
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().getListener().onLogout();
            }
        });
    }

    public boolean isSupport(String method) {
        return false;
    }

    public void exit() {
        U8SDK.getInstance().getListener().onResult(8, "exit");
    }

    public void submitExtraData(UserExtraData data) {
        Log.d(TAG, "submitExtraData " + data);
    }
}
