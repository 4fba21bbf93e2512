/*
 * Forwards diagnostic text to the native side. ReportStep puts a message under "steps", and
 * ShowMessage puts one under "exceptions"; both send it as an extra-API success callback.
 * ShowMessage also logs the message and shows a fixed toast. The toast uses the Activity stored by
 * init, so init has to run first.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class LogConfig {

    /**
     * Created lazily by getInstance without locking, and then shared by every caller in the
     * process.
     */
    static LogConfig sInstance = null;
    private String TAG = "cocos2d-x debug(java)";
    private Activity act = null;


    public static LogConfig getInstance(){
        if (sInstance == null ){
            sInstance = new LogConfig();
        }
        return sInstance;
    }


    public void ReportStep(String message){
        try{
            JSONObject jo = new JSONObject();
            jo.put("steps",message);
            UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionExtraApi,
                    UserSystemConfig.USStatusCode.kStatusSuccess, jo.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void ShowMessage(String message){
        Log.e(TAG, message);
        Toast.makeText(act, "尚未初始化成功", Toast.LENGTH_LONG).show();
        JSONObject jo = new JSONObject();
        try{
            jo.put("exceptions", message);
            UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionExtraApi,
                    UserSystemConfig.USStatusCode.kStatusSuccess, jo.toString());
        }catch (JSONException e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Stores the Activity that ShowMessage uses as the toast context; a later call replaces it.
     */
    public void init(Activity thisActivity){
        act = thisActivity;

    }

}
