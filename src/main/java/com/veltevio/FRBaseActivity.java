/*
 * Hosts the game's native engine activity and funnels UI work through one static handler: static
 * calls such as showTextInput post messages, and the handler turns them into a text input panel, a
 * push-alert dialog, or steps of the pick/snap/crop picture flow. onCreate prepares the helpers
 * and the resource folder name, then registers realInit to run on the "NATIVE_LOADER_FINISH"
 * event. realInit creates the handler, sets up push and clears old files, so anything that posts
 * to sHandler depends on that event having fired. Picture results come back through
 * onActivityResult as handler messages and show a progress dialog. After a one-second CropThread
 * delay they start a 512x512 crop, whose result ends in capturedNotify. Lifecycle callbacks track
 * foreground state to stop or switch push notifications.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.analyze.JHStatJNIWrapper;
import com.veltevio.jni.camera.CameraManager;
import com.veltevio.jni.exceptionhandler.JavaCrashHandler;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.notification.JPushManager;
import com.veltevio.jni.notification.NotificationInfoUtil;
import com.veltevio.jni.notification.PushNotificationCenter;
import com.veltevio.utils.Constants;
import com.veltevio.utils.LanguageHelper;
import com.veltevio.utils.MemoryInfoHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputPanel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

@SuppressLint("HandlerLeak")
public class FRBaseActivity extends Cocos2dxActivity implements Constants {
	/**
	 * Message codes shared by the handler's switch and its senders; onActivityResult maps request
	 * codes to codes 3 to 5, and CropThread sends code 6.
	 */
	protected static final int MSG_SHOW_TEXT_INPUT = 1;
	protected static final int MSG_SHOW_JPUSH_DIALOG = 2;
	protected static final int MSG_PHOTO_ALBUM_CALLBACK = 3;
	protected static final int MSG_CAMERA_CALLBACK = 4;
	protected static final int MSG_CROP_CALLBACK = 5;
	protected static final int MSG_CROP_SHOULD_START = 6;
	
	protected static Context sContext = null;
	protected static TextInputPanel mTextInput;
	public static Handler sHandler;
	/**
	 * Holds the album image Uri between MSG_PHOTO_ALBUM_CALLBACK and MSG_CROP_SHOULD_START; the
	 * camera path sets it to null first.
	 */
	private static Uri sCropUri = null;
	private static ProgressDialog sCropDialog = null;
	
	String appName = "我欲封仙";

	/**
	 * Waits on its own thread so the one-second pause does not block the handler's thread, then
	 * posts MSG_CROP_SHOULD_START; an interrupt skips the post.
	 */
	public class CropThread extends Thread {
        @Override
        public void run() {
			try {
	            sleep(1000); // short delay before the crop starts
	            sHandler.sendEmptyMessage(MSG_CROP_SHOULD_START);
			}
			catch (InterruptedException e) {
    			e.printStackTrace();
			}
        }
    }
	
	public static void setTextInputInputType(int inputType) {
	    if (mTextInput != null) {
	        mTextInput.setKeyBoardInputType(inputType);
	    }
	}
	
	public static void setTextInputReturnType(int returnType) {
	    if (mTextInput != null) {
	        mTextInput.setKeyBoardReturnType(returnType);
	    }
	}
	
	/**
	 * Returns 0 while no panel has been created.
	 */
	public static int getTextInputReturnType() {
	    if (mTextInput != null) {
	        return mTextInput.getKeyBoardReturnType();
	    }
	    else return 0;
	}
	
	/**
	 * Builds the panel attributes and posts them, so the panel is created and shown on the
	 * handler's thread; sHandler is only assigned in realInit.
	 */
	public static void showTextInput(String text, String hint, int maxLength,
			boolean isMultiline) {
		TextInputPanel.TextInputAttribute attr = new TextInputPanel.TextInputAttribute(
				text, hint, maxLength, isMultiline);
		Message msg = new Message();
		msg.what = MSG_SHOW_TEXT_INPUT;
		msg.obj = attr;

		sHandler.sendMessage(msg);
	}

	public static void closeTextInput() {
		if(mTextInput != null)
		{
			mTextInput.dismiss();
		}
	}

	public static Context getContext() {
		return sContext;
	}

	private void initHandler() {
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_SHOW_TEXT_INPUT:
					TextInputPanel.TextInputAttribute attr = (TextInputPanel.TextInputAttribute) msg.obj;
					// Each request makes a new panel and replaces the reference, so closeTextInput
					// dismisses only the most recent one.
					mTextInput = new TextInputPanel(sContext, attr);
					mTextInput.show();
					break;
				case MSG_SHOW_JPUSH_DIALOG:
					AlertDialog.Builder jpushBuilder = new AlertDialog.Builder(sContext);
					jpushBuilder.setCancelable(false);
					String text = (String) msg.obj;
					jpushBuilder.setTitle(LanguageHelper.getString("hint"))
							.setMessage(text)
							.setPositiveButton(LanguageHelper.getString("confirm"),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Clearing the stored alert stops onResume from
											// posting the same message again.
											NotificationInfoUtil.shareNotificationInfoUtil(sContext).setJPushAlert("");
											// alertDialog is a field because this listener is
											// built before create() returns the dialog it must
											// dismiss.
											alertDialog.dismiss();
										}
									});
					alertDialog = jpushBuilder.create();
					alertDialog.show();
					break;
				// 相册打开时的回调
				case MSG_PHOTO_ALBUM_CALLBACK:
					// arg1 carries the activity result code; any code other than RESULT_OK shows a
					// toast with the code appended and skips the crop.
					if (msg.arg1 != RESULT_OK) {
						UtilsHelper.makeToast(LanguageHelper.getString("camera_select_failed") + "(" + msg.arg1 + ")", Toast.LENGTH_LONG);
						break;
					}
					sCropUri = (Uri) msg.obj;
					if (sCropUri != null) {					
						Log.e("cocos2d-x debug", "Uri info:  = " + sCropUri);
					}
					// The progress dialog stays up during CropThread's delay and is dismissed by
					// MSG_CROP_SHOULD_START.
					sCropDialog.show();
					new CropThread().start();
					break;
				case MSG_CROP_SHOULD_START:
					sCropDialog.dismiss();
					// Crops to 512 by 512 from sCropUri, which is null when the flow came from the
					// camera.
					CameraManager.cropPicture(sCropUri, 512, 512);
					break;
				case MSG_CAMERA_CALLBACK:
					if (msg.arg1 != RESULT_OK) {
						UtilsHelper.makeToast(LanguageHelper.getString("camera_snap_failed") + "(" + msg.arg1 + ")", Toast.LENGTH_LONG);
						break;
					}
					// Clears any Uri left from an earlier album pick, so the camera crop receives
					// null.
					sCropUri = null;
					sCropDialog.show();
					new CropThread().start();
					break;
				case MSG_CROP_CALLBACK:
				    sCropDialog.dismiss();
				    Log.e("cocos2d-x debug", "handling MSG_CROP_CALLBACK");
					CameraManager.capturedNotify();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Runs in onCreate, before realInit; realInit uses mUtilsHelper, and the handler's crop cases
	 * use sCropDialog, both created here.
	 */
	private void initHelpers() {
		// 初始化语音
		JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);
		// 初始化内存
		MemoryInfoHelper.initFromJava(this);
		// 初始化NativeCrash
		NativeCrashHandler.initFromJava(this);
		// 初始化拍照
		CameraManager.initFromJava(this);
		// 初始化语言资源
		LanguageHelper.initFromJava(this);
		// 初始化JavaCrash
		JavaCrashHandler.getInstance().init(this);
		
		mUtilsHelper = new UtilsHelper(this);
		sCropDialog = new ProgressDialog(this);
	}

	private UtilsHelper mUtilsHelper;
	private AlertDialog alertDialog = null;
	
	/**
	 * Deletes the FanrenRes folder under the storage root on a background thread, so the UI thread
	 * does not wait on file removal.
	 */
	public void checkOldFiles() {
		// 处理更早以前遗留的文件
		new Thread() {
			public void run() {
				String oldResPath = Cocos2dxHelper.getSDPath()+"/FanrenRes";
				UtilsHelper.removeDirectory(oldResPath);
			};
		}.start();
	}
	
	/**
	 * Builds "<storage root>/wyfx_<suffix>_<package>_res/" and creates the folders; for example,
	 * suffix "x" and package "a.b" give ".../wyfx_x_a.b_res/".
	 */
	public String getAbsolutePathOnExternalStorage() {
	    String suffix = LanguageHelper.getNoPrefixString("game_agent_suffix");
	    String pkg = getApplicationContext().getPackageName();
	    
		String resFolder = String.format("wyfx_%s_%s_res", suffix, pkg);
	    String path = String.format("%s/%s/", getSDPath(), resFolder);
		new File(path).mkdirs();
		return path;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Set before initHelpers, because getSDPath, getContext and the helpers read sContext.
		sContext = this;

		initHelpers();

		// 初始化真正的res目录
	       String folderSuffix = LanguageHelper.getNoPrefixString("game_agent_suffix");
	        String pkg = getApplicationContext().getPackageName();
	        
        // Same folder name as getAbsolutePathOnExternalStorage, but only the name, without a path,
        // is passed to the engine.
        String resFolder = String.format("wyfx_%s_%s_res", folderSuffix, pkg);
		Cocos2dxHelper.setResourceDirname(resFolder);

		try {
			// getMethod finds only public methods, so realInit must stay public and take no
			// arguments; if it is not found, realInit is never registered and never runs.
			Method completionListenerMethod = FRBaseActivity.class.getMethod ("realInit");
			Cocos2dxNotificationCenter.getInstance().addEventListener(this, "NATIVE_LOADER_FINISH", completionListenerMethod);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		JHStatJNIWrapper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty stored alert is shown again on every resume until the user confirms it.
		String alert = NotificationInfoUtil.shareNotificationInfoUtil(sContext).getJPushAlert();
		if (!alert.equals("")) {
			Message m = new Message();
			m.obj = alert;
			m.what = MSG_SHOW_JPUSH_DIALOG;
			sHandler.sendMessage(m);
		}
		// Stops notifications only if onStop earlier marked the app as backgrounded.
		if (!isAppForeground) {
			isAppForeground = true;
			PushNotificationCenter.toStopNotification(sContext);
		}
		JHStatJNIWrapper.onResume(this);
	}

	private boolean isAppForeground = true;

	/**
	 * Looks for a process named after the package with foreground importance; returns false when
	 * the system returns no process list.
	 */
	public boolean isAppOnForeground() {
		boolean isOnForeground = false;
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when another activity of this app covers this one; the process check
		// keeps that case from counting as going to the background.
		if (!isAppOnForeground()) {
			isAppForeground = false;
			PushNotificationCenter.getInstance().switchToBackstage();
		}
	}

	public void initPush() {
		Cocos2dxHelper.setPushDelegate(PushNotificationCenter.getInstance());
		JPushManager.setJPushContext(sContext);
		JPushManager.initJPush();
	}

	/**
	 * Invoked through the NATIVE_LOADER_FINISH listener; native init runs before the handler is
	 * created and push is set up.
	 */
	@Override
	public void realInit() {
		super.realInit();
		mUtilsHelper.initNative();
		initHandler();
		initPush();
		checkOldFiles();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("guangyu", "requestCode = " + requestCode + " | data == null? " + (data == null));
		// Request codes come from Constants. Only album results carry a Uri (null when there is no
		// Intent), and the crop result code is not passed on.
		switch (requestCode) {
		case REQUEST_CAMERA: {
			Message msg = new Message();
			msg.what = MSG_CAMERA_CALLBACK;
			msg.arg1 = resultCode;
			sHandler.sendMessage(msg);
			break;
		}
		case REQUEST_PHOTO_ALBUM: {
			Message msg = new Message();
			msg.what = MSG_PHOTO_ALBUM_CALLBACK;
			msg.arg1 = resultCode;
			msg.obj = (data == null) ? null : data.getData();
			sHandler.sendMessage(msg);
			break;
		}
		case REQUEST_CROP: {
			sHandler.sendEmptyMessage(MSG_CROP_CALLBACK);
			break;
		}
		}
	}

	/**
	 * 返回AppName，为空时返回默认名称
	 */
	public String getAppName() {
	    // A null or empty name falls back to the built-in default literal.
	    if(appName== null || appName.isEmpty())
	        return "我欲封仙";
	    else
	        return appName;
	}

    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    /**
     * Returns the external storage root when it is mounted, otherwise the app's private files dir,
     * which needs sContext to be set.
     */
    public String getSDPath(){ 
        File sdDir = null; 
        boolean sdCardExist = Environment.getExternalStorageState()   
                            .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
        if   (sdCardExist)   
        {                               
           sdDir = Environment.getExternalStorageDirectory();//获取跟目录 
           return sdDir.toString();
        }
        else {
        	return sContext.getFilesDir().toString();
        }
    }
	
	public static Context getStaticContext() {
		return sContext;
	}
}
