/*
 * Loads the native libraries, starts crash reporting, forwards low-memory warnings to native code
 * and handles the back key for the activity registered through setActivity. A back press first
 * passes a 500 ms debounce and then goes to the channel exit call, whose callback ends the game,
 * keeps playing, or shows a confirmation dialog. mActivity must be set before this happens, and
 * the direct exit path casts it to FanRen.
 */
package com.pelvero.wyfx.tanwan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.veltevio.jni.usersystem.implement.LogConfig;
import com.veltevio.utils.UtilsHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxBaseAppInterface;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChameleonApplication;
import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class FRApplication extends ChameleonApplication implements Cocos2dxBaseAppInterface {

    static  {
        // Loaded once when the class is initialized, before any of their native methods can be
        // called.
        System.loadLibrary("fanren");
        System.loadLibrary("joyaudiosdk");
    }

	private String TAG = "cocos2d-x debug(java)";
	static FRApplication sharedApplication = null;

    Activity mActivity;

    private long lastBackTime = 0;

	/**
	 * Creates an instance on the first call; later calls return that same instance.
	 */
	public static FRApplication sharedApplication() {
		if(sharedApplication == null) {
		    sharedApplication = new FRApplication();
		}
		
		return sharedApplication;
	}
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if(level == TRIM_MEMORY_RUNNING_LOW) {
            UtilsHelper.nativeMemoryWaring();
        }
    }

    @Override
    public void beforeDestroy()
    {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Log.e(TAG, "onCreate: Bugly app id " + CrashReport.getAppID());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key is reported as handled unless the channel exit call throws; every other key
        // returns false.
        boolean bRet = false;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            bRet = true;
            long now = SystemClock.uptimeMillis();
            // Ignore back presses that come too quickly after the previous one
            if(now - lastBackTime < 500)
            {
                Log.e(TAG, "点太快了!");
                return bRet;
            }
            // Only accepted presses move the timestamp: presses at 1000, 1300 and 1600 ms give
            // gaps of 300 (ignored) and then 600 (accepted), both measured from 1000.
            lastBackTime = now;

            try
            {
                ChannelInterface.exit(mActivity, new IDispatcherCb()
                {
                    @Override
                    public void onFinished(int code, JSONObject content)
                    {
                        switch (code)
                        {
                            // With code 25, a content value other than 33 ends the game; a missing
                            // key defaults to 33 and so keeps playing.
                            case 25:
                                // 33 in "content" means the player chose to keep playing
                                if (content.optInt("content", 33) == 33)
                                {
                                    Log.e(TAG, "continue game");
                                } else
                                {
                                    // The activity is flagged first so its onResume skips the
                                    // channel resume while shutdown runs, then the channel is torn
                                    // down before the native engine is ended.
                                    Log.e(TAG, "退出回调 EXIT_WITH_UI");
                                    ((FanRen)mActivity).setIsDestroy(true);
                                    ChannelInterface.onDestroy(mActivity);
                                    Cocos2dxHelper.nativeEnd();
                                }

                                break;
                            // Code 26 and any other code both fall back to the app's own
                            // confirmation dialog.
                            case 26:
                                showDialog();
                                break;
                            default:
                                showDialog();
                                break;
                        }
                    }
                });
            } catch (JunhaiRuntimeException e)
            {
                String msg = e.getMessage();
                LogConfig.getInstance().ShowMessage(msg);
                // A failed exit call returns false, so the back press is reported as not handled.
                bRet = false;
            }
        }
        return bRet;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
      return true;
    }
    public void setActivity(Activity a)
    {
        mActivity = a;
    }

    protected void showDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        Log.e(TAG, "退出回调 showDialog");
        builder.setMessage("确认退出吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which)
            {
                // Confirming tears down the channel and ends the native engine without setting the
                // activity's destroy flag, unlike the direct exit path.
                dialog.dismiss();
                ChannelInterface.onDestroy(mActivity);
                Cocos2dxHelper.nativeEnd();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
