/*
 * Stand-in for the Cocos2d-x engine's helper: it keeps what the app hands the engine, and ends
 * the game by finishing the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static Activity sActivity = null;
    static Cocos2dxBaseAppInterface sAppDelegate = null;
    private static Object sPushDelegate = null;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static void setAppDelegate(Cocos2dxBaseAppInterface delegate) {
        sAppDelegate = delegate;
    }

    public static void setPushDelegate(Object delegate) {
        sPushDelegate = delegate;
    }

    public static void setResourceDirname(String dirname) {
        Log.d(TAG, "resource folder: " + dirname);
    }

    /** The storage root when it is mounted, else the app's files folder. */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return sActivity.getFilesDir().getPath();
    }

    public static void nativeEnd() {
        Log.d(TAG, "nativeEnd");
        sActivity.finish();
    }

    public static void terminateProcess() {
        Log.d(TAG, "terminateProcess");
        sActivity.finish();
    }
}
