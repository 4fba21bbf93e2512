package com.veltevio.jni.notification;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Registers the game with the push client; a delivered alert waits in NotificationInfoUtil for the
 * next resume.
 */
public class JPushManager {
	private static Context sContext = null;

	public static void setJPushContext(Context context) {
		sContext = context;
	}

	public static void initJPush() {
		JPushInterface.init(sContext, new JPushInterface.AlertListener() {
			@Override
			public void onAlert(String alert) {
				NotificationInfoUtil.shareNotificationInfoUtil(sContext).setJPushAlert(alert);
				PushNotificationCenter.getInstance().postAlert(sContext, alert);
			}
		});
	}
}
