/*
 * Receives the channel's purchase result and reports it to the native side as a purchase callback.
 * onFinished logs the code and calls pay whether the code is 0 or anything else. pay starts from
 * UserSystem's default pay JSON and sets "result" to SUCCESS.
 */
package com.veltevio.jni.usersystem.implement;

import android.util.Log;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IDispatcherCb;

public class PayListener implements UserSystemConfig,IDispatcherCb {
    static PayListener sInstance = null;
    public static PayListener getInstance(){
        if(sInstance == null){
            sInstance = new PayListener();
        }
        return sInstance;
    }


    public void onFinished(int retCode,JSONObject json){
        Log.e("pelvero>>","buy return Code: "+retCode);
        Log.e("pelvero>>","buy json: "+json);
        if (retCode == 0) {
            UserSystem.LogD(" buy SUCCESS");
            pay();
        } else {
            UserSystem.LogD("buy FAIL");
            pay();
        }

    }

    /**
     * If getDefaultPayJson throws, the empty object created above is sent instead, so the callback
     * goes out in every case.
     */
    public void pay() {
        JSONObject json = new JSONObject();
        try {
            json = UserSystem.getDefaultPayJson();
            json.put("result", USPayResult.SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionPurchase, UserSystemConfig.USStatusCode.kStatusSuccess, json.toString());
    }
}
