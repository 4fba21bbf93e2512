package com.veltevio.jni.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push alert that waits to be shown, in shared preferences.
 */
public class NotificationInfoUtil {
	private static NotificationInfoUtil sInstance = null;
	private SharedPreferences mPreferences;

	public static NotificationInfoUtil shareNotificationInfoUtil(Context context) {
		if (sInstance == null) {
			sInstance = new NotificationInfoUtil();
		}
		sInstance.mPreferences = context.getSharedPreferences("notification_info", Context.MODE_PRIVATE);
		return sInstance;
	}

	public void setJPushAlert(String alert) {
		mPreferences.edit().putString("jpush_alert", alert).apply();
	}

	/** "" when no alert waits. */
	public String getJPushAlert() {
		return mPreferences.getString("jpush_alert", "");
	}
}
