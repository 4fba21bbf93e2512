/*
 * Main activity of the native game. onCreate points the engine helper and the shared FRApplication
 * at this activity, initializes logging and the user system, and then announces that native
 * loading is done. The remaining lifecycle, intent, result and focus callbacks are forwarded to
 * the channel. isDestroy is set by the application's exit path so that a later onResume does not
 * resume the channel during shutdown.
 */
package com.pelvero.wyfx.tanwan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veltevio.FRBaseActivity;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.LogConfig;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class FanRen extends FRBaseActivity {
	private String TAG = "cocos2d-x debug(java)";
	private boolean isDestroy = false;

	private void openUserCenter() {
		try {
			ChannelInterface.openUserCenter(this, new IDispatcherCb() {
				@Override
				public void onFinished(int code, JSONObject content) {
				}
			});
		} catch (JunhaiRuntimeException e) {
			String msg = e.getMessage();
			LogConfig.getInstance().ShowMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Cocos2dxHelper.setActivity(this);
		Cocos2dxHelper.setAppDelegate(FRApplication.sharedApplication());
		// Must run before any back key press, since the application's exit handling and dialog
		// both use this activity.
		FRApplication.sharedApplication().setActivity(this);

		LogConfig.getInstance().init(this);

		try {
			// A failed load is only printed, so onCreate still goes on to dispatch the finish
			// event.
			UserSystemManager.sharedInstance().load(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cocos2dxNotificationCenter.getInstance().dispatchEvent("NATIVE_LOADER_FINISH");
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Channel errors here are shown through LogConfig instead of propagating.
		try {
			ChannelInterface.onNewIntent(this, intent);
		} catch (JunhaiRuntimeException e) {
			String msg = e.getMessage();
			LogConfig.getInstance().ShowMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
		} catch (JunhaiRuntimeException e) {
			String msg = e.getMessage();
			LogConfig.getInstance().ShowMessage(msg);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(TAG, "onRestart");
		ChannelInterface.onRestart(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		Log.e(TAG, "onStart");
		ChannelInterface.onStart(this);
	}


	@Override
	protected void onStop() {

		Log.e(TAG, "onStop");
		// The channel is told before the superclass here and in onPause, while onStart and
		// onRestart call the superclass first.
		ChannelInterface.onStop(this);
		super.onStop();
	}

	@Override
	protected void onPause() {

		Log.e(TAG, "onPause");
		ChannelInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set to true by the application's exit callback, after which a resume is only logged.
		if(isDestroy) {
			Log.e(TAG, "onResume-isDestroy!");
		}
		else {
			Log.e(TAG, "onResume");
			ChannelInterface.onResume(this, new IDispatcherCb() {
				@Override
				public void onFinished(int code, JSONObject content) {
				}
			});
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		try
		{
			ChannelInterface.onWindowFocusChanged(this, hasFocus, new IDispatcherCb() {
				@Override
				public void onFinished(int i, JSONObject jsonObject) {

				}
			});
		}
		catch (JunhaiRuntimeException e)
		{
			String msg = e.getMessage();
			LogConfig.getInstance().ShowMessage(msg);
		}
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
		Log.e(TAG, "onDestroy");
		ChannelInterface.onDestroy(this);
	}

	/**
	 * Written by FRApplication's exit callback and read by onResume.
	 */
	public void setIsDestroy(boolean value) {
		isDestroy = value;
	}
}
