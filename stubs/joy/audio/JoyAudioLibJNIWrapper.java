/*
 * Stand-in for the voice SDK's Java side: initFromJava starts its native library (joyaudiosdk).
 */
package joy.audio;

import android.app.Activity;

public class JoyAudioLibJNIWrapper {
    private static JoyAudioLibJNIWrapper sInstance = null;

    public static JoyAudioLibJNIWrapper sharedInstance() {
        if (sInstance == null) {
            sInstance = new JoyAudioLibJNIWrapper();
        }
        return sInstance;
    }

    public void initFromJava(Activity activity) {
        nativeInit(activity.getPackageName());
    }

    private native void nativeInit(String packageName);
}
