/*
 * Holds one flag in a shared instance. switchToBackstage sets it, and toStopNotification cancels
 * all of the app's notifications and clears it. postAlert builds a notification only while the
 * flag is set.
 */
package com.veltevio.jni.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * While the game is in the background, a delivered push alert is also posted as a system
 * notification; coming back cancels those notifications.
 */
public class PushNotificationCenter {
	private static PushNotificationCenter sInstance = null;
	private boolean mInBackstage = false;

	public static PushNotificationCenter getInstance() {
		if (sInstance == null) {
			sInstance = new PushNotificationCenter();
		}
		return sInstance;
	}

	public void switchToBackstage() {
		mInBackstage = true;
	}

	public static void toStopNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		getInstance().mInBackstage = false;
	}

	void postAlert(Context context, String alert) {
		if (!mInBackstage) {
			return;
		}
		// Tapping the notification opens the app's launch activity, and auto-cancel then removes
		// the notification.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The id is the alert's hash code, so the same text posted twice replaces the earlier
		// notification instead of adding a second one.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(alert)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(alert.hashCode(), notification);
	}
}
