/*
 * Stand-in for the U8 SDK's core, the channel's sign-in, billing and push services not rebuilt:
 * it keeps the listener, answers init with code 1 (success) on the main thread and logs each
 * lifecycle call it is handed.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8SDK sInstance = null;
    private IU8SDKListener mListener = null;

    public static U8SDK getInstance() {
        if (sInstance == null) {
            sInstance = new U8SDK();
        }
        return sInstance;
    }

    public void setSDKListener(IU8SDKListener listener) {
        mListener = listener;
    }

    public IU8SDKListener getListener() {
        return mListener;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init " + activity.getLocalClassName());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mListener.onResult(1, "init success");
            }
        });
    }

    /** Runs at once on the main thread, else is posted to it. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }
}
