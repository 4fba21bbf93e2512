/*
 * Turns the channel SDK's account events into native login and logout callbacks. onFinished
 * handles the login result: on code 0 it reads uid, session_id and channel from the response, adds
 * the game id and sends a login payload; other codes are only logged. The logout and
 * account-switch handlers reset UserSystem's static retry state and set logoutFromSDK, so the
 * native side's next UserSystem.logout call counts as already handled. init must first supply the
 * Activity that afterAccountSwitch passes to switchAccount.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.util.Log;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.ijunhai.sdk.common.util.SdkInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class LoginListener implements UserSystemConfig, IAccountActionListener, IDispatcherCb {
    private final String TAG = "cocos2d-x debug(java)";
    static LoginListener sInstance = null;
    private Activity mActivity=null;
    /**
     * Creates the shared instance lazily without locking; UserSystem.login calls init on this
     * instance before each channel login.
     */
    public static LoginListener getInstance(){
       if(sInstance == null){
           sInstance = new LoginListener();
       }
       return sInstance;
    }


    public void init(Activity activity){
        mActivity =activity;

    }

    /**
     * If the channel supports switching, asks it to switch and reports logout only when the switch
     * returns 0. Otherwise reports logout at once. A channel runtime exception is shown through
     * LogConfig.
     */
    @Override
    public void afterAccountSwitch(int code, JSONObject json) {
        try {
            if (ChannelInterface.isSupportSwitchAccount()) {
                Log.i(TAG, "渠道支持切账号");
                ChannelInterface.switchAccount(mActivity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonData) {
                        Log.d(TAG, "切换结果code=" + retCode + ", json=" + jsonData);
                        if (retCode == 0) {
                            Log.d(TAG, "switch account ok");
                            // Marking the logout as SDK-originated makes UserSystem.logout return
                            // early when the native side calls back into it, instead of starting
                            // another switch or logout.
                            UserSystem.logoutFromSDK = true;
                            UserSystem.isRetrying = false;
                            UserSystem.retryTimes = 0;
                            UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogout,
                                    UserSystemConfig.USStatusCode.kStatusSuccess, "logout");
                        } else {
                            Log.d(TAG, "switch account fail");
                        }
                    }
                });
            } else {
                Log.i(TAG, "isSupportSwitchAccount false");
                UserSystem.logoutFromSDK = true;
                UserSystem.isRetrying = false;
                UserSystem.retryTimes = 0;
                UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogout,
                        UserSystemConfig.USStatusCode.kStatusSuccess, "logout");
            }
        } catch (JunhaiRuntimeException e) {
            String msg = e.getMessage();
            LogConfig.getInstance().ShowMessage(msg);
        }
    }

    /**
     * Does the same state reset and sends the same logout callback as the no-switch branch of
     * afterAccountSwitch.
     */
    @Override
    public void onAccountLogout() {
        Log.e(TAG, "onAccountLogout");
        UserSystem.logoutFromSDK = true;
        UserSystem.isRetrying = false;
        UserSystem.retryTimes = 0;
        UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogout,
                                                        UserSystemConfig.USStatusCode.kStatusSuccess, "logout");

    }

    @Override
    public void preAccountSwitch() {
        Log.e(TAG, "preAccountSwitch");
    }

    @Override
    public void onFinished(int retCode, JSONObject jsonData) {

        try{
            if(retCode == 0){
                // the response carries the session id, so it is not logged
                Log.e(TAG, "登陆成功!");
                // get throws JSONException for a missing key, and the casts throw
                // ClassCastException for a non-string value. Both are caught below and only
                // logged, so no login callback is sent.
                String channelUid = (String) jsonData.get("uid");
                String sessionId = (String) jsonData.get("session_id");
                String sdkId = (String) jsonData.get("others");
                String channelId = (String) jsonData.get("channel");

                String gameId = SdkInfo.getInstance().getGameId();

                JSONObject loginInfo = new JSONObject();
                try {
                    loginInfo.put("us_type", "junhai");
                    loginInfo.put("game_id", gameId);
                    loginInfo.put("channel_id", channelId);
                    // Decoding before encoding avoids double encoding. An already encoded "a%40b"
                    // decodes to "a@b" and encodes back to "a%40b", while a raw "a b" becomes
                    // "a+b".
                    loginInfo.put("acode", URLEncoder.encode(URLDecoder.decode(channelUid)));
                    loginInfo.put("tokenKey", URLEncoder.encode(URLDecoder.decode(sessionId)));
                    UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogin, UserSystemConfig.USStatusCode.kStatusSuccess, loginInfo.toString());

                } catch (JSONException e) {
                    Log.e(TAG, "json异常,登陆失败!");
                    e.printStackTrace();
                }
            }else{
                Log.e(TAG, "登陆失败! " + retCode);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parse login response exception");
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "login exception");
        }
    }

    /**
     * Guest-binding results are ignored.
     */
    @Override
    public void onGuestBind(JSONObject jsonObject) {

    }


}
