/*
 * Stand-in for the push service's client. There is no push server here: deliver() hands the app
 * an alert on the main thread, as the client does when the service sends one.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    public interface AlertListener {
        void onAlert(String alert);
    }

    private static AlertListener sListener = null;

    public static void init(Context context, AlertListener listener) {
        Log.d("JPush", "init " + context.getPackageName());
        sListener = listener;
    }

    public static void deliver(final String alert) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sListener.onAlert(alert);
            }
        });
    }
}
