/*
 * Static bridge for native calls. Each call stores its arguments, in static fields or a Bundle,
 * and posts a message whose what is a USAction ordinal to one shared Handler. handleMessage maps
 * the ordinal back and calls the UserSystemBase that load created through UserSystemFactory, so
 * load must run before any action is handled. Purchase data lives in static fields rather than in
 * the message, so a second purchase call made before the first is handled overwrites it.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;

public class UserSystemManager extends Handler implements UserSystemConfig {
	protected static Activity mActivity = null;
	protected static UserSystemBase mUserSystem = null;
	protected static ProductInfo mProductInfo = null;
	protected static USPayType mUSPayType = USPayType.kPayTypeDefault;

	/**
	 * Result length is kPayTypeMaxCount's ordinal; slot i holds the ordinal of the i-th supported
	 * type, and unused slots hold -1. With a max of 3 and supported [B] where B's ordinal is 1,
	 * the result is [1,-1,-1]; extra supported types are dropped.
	 */
	public static int[] getSupportPayType() {
		USPayType[] supportPayTypes = mUserSystem.getSupportPayType();
		int[] functionCode = new int[USPayType.kPayTypeMaxCount.ordinal()];
		for (int i = 0; i < USPayType.kPayTypeMaxCount.ordinal(); i++) {
			if (supportPayTypes != null && i < supportPayTypes.length) {
				functionCode[i] = supportPayTypes[i].ordinal();
			} else {
				functionCode[i] = -1;
			}
		}
		return functionCode;
	}

	public static boolean hasUserCenter() {
		if (mUserSystem != null) {
			return mUserSystem.hasUserCenter();
		}
		return false;
	}

	/**
	 * what holds the action ordinal, and handleMessage reverses it with values()[what].
	 */
	protected static void invokeMainThreadMethod(USAction action, Bundle bundle) {
		Message msg = sharedInstance().obtainMessage();
		msg.what = action.ordinal();
		msg.obj = bundle;
		sharedInstance().sendMessage(msg);
	}

	/**
	 * Created lazily by sharedInstance; the no-arg Handler constructor binds it to the looper of
	 * the thread that first calls sharedInstance.
	 */
	private static UserSystemManager sManager = null;

	public static void login() {
		invokeMainThreadMethod(USAction.kActionLogin, null);
	}

	public static void logout() {
		invokeMainThreadMethod(USAction.kActionLogout, null);
	}

	public static void openUserCenter() {
		invokeMainThreadMethod(USAction.kActionOpenUserCenter, null);
	}

	public static void purchase(String productInfo, int payTypeIndex) {
		try {
			mProductInfo = ProductInfo.parse(productInfo);
			// payTypeIndex must be a valid USPayType ordinal.
			mUSPayType = USPayType.values()[payTypeIndex];
			Bundle data = new Bundle();
			// The Bundle stays empty; the product and pay type reach handleMessage through the
			// static fields.
			invokeMainThreadMethod(USAction.kActionPurchase, data);
		} catch (JSONException e) {
			e.printStackTrace();
			UserSystemCallback.getInstance().nativeCallback(
					USAction.kActionPurchase,
					USStatusCode.kStatusFail,
					"{\"error\":\"" + "Product JSON Error!" + "\"}");
			return;
		}
	}

	public static void update(String address) {
		Bundle data = new Bundle();
		data.putString("updateaddress", address);
		invokeMainThreadMethod(USAction.kActionUpdate, data);
	}

	public static void extraAPI(int key, String param) {
		Bundle data = new Bundle();
		data.putInt("key_extral_flag", key);
		data.putString("key_extral_msg", param);
		invokeMainThreadMethod(USAction.kActionExtraApi, data);
	}

	public static UserSystemManager sharedInstance() {
		if (sManager == null) {
			sManager = new UserSystemManager();
		}
		return sManager;
	}

	public UserSystemBase getUserSystem() {
		return mUserSystem;
	}

	@Override
	public void handleMessage(Message msg) {
		USAction action = USAction.values()[msg.what];
		// null for login, logout and user center; only update and extra-API read from it.
		Bundle data = (Bundle) msg.obj;
		try {
			switch (action) {
			case kActionLogin:
				mUserSystem.login();
				break;
			case kActionLogout:
				mUserSystem.logout();
				break;
			case kActionOpenUserCenter:
				mUserSystem.openUserCenter();
				break;
			case kActionPurchase:
				mUserSystem.purchase(mProductInfo, mUSPayType);
				break;
			case kActionUpdate:
			    String address = data.getString("updateaddress");
				mUserSystem.update(address);
				break;
			case kActionExtraApi:
				int flag = data.getInt("key_extral_flag");
				String msg_extra = data.getString("key_extral_msg");
				mUserSystem.extraAPI(flag, msg_extra);
				break;
			default:
				Log.e("Flamingo US Error", "unsupported method: " + action.name());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void load(Activity act) throws Exception {
		mActivity = act;
    	ApplicationInfo appInfo = mActivity.getPackageManager().
    			getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
    	// getBoolean reads a missing "fanren-debug" key as false.
    	boolean debugMode = appInfo.metaData.getBoolean("fanren-debug");
    	
		// Logged through LogE so the line appears even when debug mode is off.
		UserSystemBase.LogE("Loading usersystem on debugmode = " + debugMode);
		mUserSystem = UserSystemFactory.create();
		mUserSystem.setActivity(mActivity);
		mUserSystem.setDebugMode(debugMode);
		mUserSystem.initSDK();
	}
}
