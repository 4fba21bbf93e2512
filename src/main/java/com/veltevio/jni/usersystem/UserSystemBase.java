/*
 * Abstract base that each user-system implementation extends. It holds the activity, a debug flag
 * shared by all instances, and default login, update, agent and extraAPI behaviour. Subclasses
 * supply pay types, user center, SDK init, logout and purchase. UserSystemManager.load calls
 * setActivity, setDebugMode and then initSDK in that order.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.download.UpdateManager;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.UtilsHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserSystemBase implements UserSystemConfig,
		UserSystemInterface {
	protected Activity mActivity = null;
	/**
	 * Static, so setDebugMode on any instance switches LogD output for all of them.
	 */
	protected static boolean isDebugMode = false;

	public static void LogD(String msg) {
		if (isDebugMode) {
			Log.w("Flamingo US Debug", msg);
		}
	}

	public static void LogE(String msg) {
		Log.e("Flamingo US Error", msg);
	}

	public static JSONObject getDefaultPayJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Starting pay-result JSON, {"result": SUCCESS}, for callers to extend.
		json.put("result", USPayResult.SUCCESS);
		return json;
	}

	/**
	 * Both branches do nothing; subclasses override this to act on keys.
	 */
	public void extraAPI(int key, String param) {
		switch (key) {
		case 1:
			break;
		default:
			break;
		}
	}

	public void gameEnd() {
		Cocos2dxHelper.nativeEnd();
	}

	/** 以下继承的方法 */
	@Override
	public Activity getActivity() {
		return mActivity;
	}

	public String getAgent() {
		return "18";
	}

	@Override
	public abstract USPayType[] getSupportPayType();

	@Override
	public abstract boolean hasUserCenter();

	@Override
	public abstract void initSDK();

	@Override
	public void login() {
		// The base only warns when offline and never starts a login itself.
		if (!UtilsHelper.isNetworkAvailable()) {
			Toast.makeText(mActivity,
					LanguageHelper.getString("login_no_network"),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public abstract void logout();

	@Override
	public abstract void openUserCenter();

	@Override
	public abstract void purchase(ProductInfo info, USPayType type);

	@Override
	public void setActivity(Activity act) {
		mActivity = act;
	}

	public void setDebugMode(boolean debug) {
		isDebugMode = debug;
	}

	public void update(String address) {
		UpdateManager.getInstance(mActivity).startUpdate(address);
	}
}
