/*
 * Gives static login, payment and lifecycle logging entry points with fixed signatures;
 * FRBaseActivity calls onPause and onResume from its own lifecycle.
 */
package com.veltevio.jni.analyze;

import android.app.Activity;
import android.content.Context;

// Statistics hooks; every method is a no-op in this build.
public class JHStatJNIWrapper extends BaseJNIWrapper {
	static final String TAG = "JHStatJNIWrapper";

	public static void init(Context ctx) {}

	public static void loginLog(String debugMsg, String loginPwd) {}
	
    public static void loginLog(String debugMsg, String loginPwd, boolean bSuccess) {}

	public static void payLog(String orderId, int money, String currency, String modeId,
			String retMsg) {}
	
	public static void payLog(String orderId, int money, String currency, String modeId,
            String retMsg, boolean bSuccess) {}

	public static void onPause(Activity activity) {}

	public static void onResume(Activity activity) {}
}
