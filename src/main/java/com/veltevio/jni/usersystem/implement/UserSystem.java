/*
 * Channel-SDK implementation of the game's user system, driven by calls from the native side.
 * initStep tracks SDK initialization: login starts it at 1, only shows a toast at 2, and logs in
 * at 3. purchase forwards orders to the channel with PayListener as callback. logout either
 * swallows an SDK-originated logout, switches account, or does a channel logout. extraAPI uploads
 * role data, changes the agent path appended to notify URLs, or relays an external login. The
 * public static flags are shared with LoginListener.
 */
package com.veltevio.jni.usersystem.implement;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.ExtraActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.exception.JunhaiRuntimeException;

public class UserSystem extends UserSystemBase {
    /**
     * Set by LoginListener when the SDK itself logged out, so the following logout call from the
     * native side is consumed without another channel request.
     */
    public static boolean logoutFromSDK = false;
    /**
     * Reset together with isRetrying on every logout path, both here and in LoginListener.
     */
    public static int retryTimes = 0;
    public static boolean isRetrying = false;
    /**
     * Holds the order id of the most recent purchase.
     */
    public static String ordId = null;
    private String TAG = "cocos2d-x debug(java)";
    public ProductInfo.RoleInfo roleInfo = new ProductInfo.RoleInfo();
    /**
     * Appended to every payment notify URL; extraAPI flag 30001 replaces it with "/" plus the
     * supplied data.
     */
    private String mAgentCode = "/junhai";
    /**
     * Written by initJunhai and its callback; login reads it to decide whether to start
     * initialization, wait, or log in.
     */
    private int initStep = 1;
    private void showTips(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void purchase(ProductInfo info,UserSystemConfig.USPayType payType){
        ordId = info.itemInfo.orderID;
        // The amount is multiplied by 100, so 6 becomes 600; debug mode overrides it to 1.
        int amount = info.itemInfo.amount*100;
        if(isDebugMode){
            amount = 1;
        }

        // For example, a notify URL ending in "/pay" becomes one ending in "/pay/junhai" with the
        // default agent code.
        String notifyUrl = info.itemInfo.notifyURL + mAgentCode;
        System.out.println("notifyUrl: " + notifyUrl);
        try {
            ChannelInterface.buy(mActivity, // Activity活动
                    info.itemInfo.orderID, // 游戏订单号
                    info.roleInfo.roleID, // 游戏角色ID
                    info.roleInfo.roleName, // 游戏角色名称
                    info.roleInfo.unitServerID, // 游戏分区ID
                    info.itemInfo.productName, // 商品名称
                    info.itemInfo.productID, // 商品ID
                    info.itemInfo.description, // 商品描述
                    1, // 购买数目
                    amount, // 商品价格单位分
                    notifyUrl, // 支付回调地址
                    PayListener.getInstance() // 购买结果回调
            );
        } catch (JunhaiRuntimeException e) {
            String msg = e.getMessage();
            LogConfig.getInstance().ShowMessage(msg);
        }

    }

    @Override
    public String getAgent() {
        // The agent id is the channel id unchanged.
        return ChannelInterface.getChannelID();
    }


    @Override
    public void update(String data){
        super.update(data);

    }



    @Override
    public void logout(){
        Log.i(TAG,"lua端调切账号");
        UserSystem.isRetrying = false;
        UserSystem.retryTimes = 0;
        // if from sdk
        try {
            // A logout that LoginListener already reported is not sent back to the channel.
            // Clearing the flag here lets the next native logout reach the channel.
            if (UserSystem.logoutFromSDK) {
                Log.i(TAG,"从sdk调过来的切账号");
                UserSystem.logoutFromSDK = false;
                return ;
            } else if (ChannelInterface.isSupportSwitchAccount()) {
                // The result of this switch is not acted on here.
                ChannelInterface.switchAccount(mActivity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonData) {
                    }
                });
            } else {
                ChannelInterface.logout(mActivity, new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonData) {
                        // Codes 22, 23 and 24 are only logged; this path sends nothing to the
                        // native side.
                        switch (retCode) {
                            case 22 :
                                Log.d(TAG, "channel logout success");
                                break;
                            case 23 :
                                Log.d(TAG, "channel logout fail");
                                break;
                            case 24 :
                                Log.d(TAG, "channel not support logout api");
                                break;
                        }
                    }
                });
            }
        } catch (JunhaiRuntimeException e) {
            String msg = e.getMessage();
            LogConfig.getInstance().ShowMessage(msg);
        }
    }

    @Override
    public void login(){
        Log.e(TAG,"pelvero invoke login");
        // While initialization is running, the login request is dropped and the player only sees a
        // toast.
        if (initStep == 2) {
            Toast.makeText(mActivity, "正在初始化中...", Toast.LENGTH_LONG).show();
        }else if (initStep == 1) {
            // On success, login is restarted through UserSystemManager.login. On failure,
            // initJunhai has reset initStep to 1, so a later login retries initialization.
            initJunhai(new InitCallback() {
                @Override
                public void onSuccess() {
                    UserSystemManager.login();
                }
                @Override
                public void onFailed(){}
            });
        } else {
            try {
                // The same LoginListener serves as both the login result callback and the account
                // action listener.
                LoginListener callback = LoginListener.getInstance();
                callback.init(mActivity);
                ChannelInterface.login(mActivity, callback, callback);
            } catch (JunhaiRuntimeException e) {
                String msg = e.getMessage();
                Log.e(TAG,"神奇啊，明明加了初始化成功才调登陆的判断，为毛还会跑到这里...");
                LogConfig.getInstance().ShowMessage(msg);
                LogConfig.getInstance().ReportStep("10");
            }
        }
    }

    @Override
    public boolean hasUserCenter(){
        // No user center is offered, and openUserCenter does nothing.
        return false;
    }

    @Override
    public void openUserCenter(){

    }

    @Override
    public void extraAPI(int flag,String data){
        super.extraAPI(flag, data);
        Log.e(TAG,"extraAPI flag " + flag);
        // Flags 2015, 444 and 442 map to actions "1", "2" and "3" for the role-data upload; for
        // example, flag 444 uploads with action "2".
        if (flag == 2015 || flag == 444 || flag == 442) {
            String ft = "1";
            if (flag == 2015) {
                ft = "1";
            } else if (flag == 444) {
                ft = "2";
            } else if (flag == 442) {
                ft = "3";
            }
            Log.e(TAG, "extraAPI flag "+ ft);
            try	{
                // serverid, servername, rolename, roleid and rolelevel are required. If one is
                // missing, getString or getInt throws, which is caught below, so nothing is
                // uploaded; role fields already assigned keep their new values.
                JSONObject jsonMesObj = new JSONObject(data);
                roleInfo.serverID = jsonMesObj.getString("serverid");
                roleInfo.zoneName = jsonMesObj.getString("servername");
                roleInfo.roleName = jsonMesObj.getString("rolename");
                roleInfo.roleID = jsonMesObj.getString("roleid");
                roleInfo.roleLevel = jsonMesObj.getInt("rolelevel");

                // When "time" is absent the update time is sent as "-1"; the creation time below
                // is handled the same way.
                String updTime = jsonMesObj.optString("time", null);
                if(updTime == null){
                    updTime = "-1";
                }

                String createTime = jsonMesObj.optString("role_create_time", null);
                if(createTime == null){
                    createTime = "-1";
                }

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("action", ft);
                map.put("roleID", roleInfo.roleID);
                map.put("roleName", roleInfo.roleName);
                map.put("roleLevel", String.valueOf(roleInfo.roleLevel));
                map.put("serverID", roleInfo.serverID);
                map.put("serverName", roleInfo.zoneName);
                // Balance, VIP level and party name are fixed values, not read from data.
                map.put("balance", "0");
                map.put("vipLevel", "0");
                map.put("partyName", "无帮派");
                map.put("role_create_time", createTime);
                map.put("role_update_time", updTime);
                Log.e(TAG, "Constants.User.ROLE_CREATE_TIME - role_create_time:" + createTime);
                try {
                    ChannelInterface.uploadUserData(mActivity, map);
                    Log.e(TAG,"setExtraData succ,flag " + flag);
                }catch (JunhaiRuntimeException e) {
                    String msg = e.getMessage();
                    LogConfig.getInstance().ShowMessage(msg);
                }
            }catch(Exception e){
                e.printStackTrace();
                Log.e(TAG,"setExtraData fail");
            }

        }

        // For example, flag 30001 with data "abc" sets the agent code to "/abc" for later
        // purchases.
        if (flag == 30001 && data != null) {
            mAgentCode = "/" + data;
            Log.e(TAG,"mes>>>"+data);
        }

        // Relays an externally supplied login. Without both uid and token, a logout is reported
        // and login starts again. Otherwise the pair is wrapped as {"code":0,"loginInfo":{...}}
        // and passed to onLoginRsp.
        if (flag == 448 )
        {
           try {
               JSONObject jsonObject = new JSONObject(data);
               String uid = jsonObject.optString("uid", null);
               String token = jsonObject.optString("token", null);

               // optString returns null only when the key is absent.
               if(uid == null || token == null){
                   UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.USAction.kActionLogout,
                           UserSystemConfig.USStatusCode.kStatusSuccess, "logout");
                   login();
               }else {


                   JSONObject loginInfo = new JSONObject();
                   loginInfo.put("uid", uid);
                   loginInfo.put("token", token);
                   JSONObject jo = new JSONObject();
                   jo.put("code",0);
                   jo.put("loginInfo", loginInfo);
                   try {
                       ChannelInterface.onLoginRsp(jo.toString());
                   }catch (JunhaiRuntimeException e) {
                       String msg = e.getMessage();
                       LogConfig.getInstance().ShowMessage(msg);
                   }
                   LogD("ChannelInterface.onLoginRsp succ");
               }
           }
           catch (JSONException e)	{
           e.printStackTrace();
           LogD("ChannelInterface.onLoginRsp fail");
           }

        }

    }


    /* initStep: 1=未初始化 2=初始化中 3=初始化成功 */
    public void initJunhai(final InitCallback cb){
        // Marked as in progress before the asynchronous init, so login calls made in the meantime
        // only show a toast.
        initStep = 2;
        // Code 0 sets initStep to 3 and calls onSuccess; any other code resets it to 1 and calls
        // onFailed. cb may be null, as initSDK passes.
        ChannelInterface.init(mActivity,false,new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonData) {
                Log.e(TAG,String.format("初始化回调code:%d json:%s ", retCode, jsonData));
                if (retCode == 0 ){
                    Log.e(TAG,"君海sdk初始化成功!");
                    initStep = 3;
                    if(cb != null) {
                        cb.onSuccess();
                    }
                    return;
                }
                else{
                    initStep = 1;
                    Log.e(TAG,"君海sdk初始化失败!!!");
                    if(cb != null) {
                        cb.onFailed();
                    }
                    return;
                }

            }
        });

    }


    @Override
    public void initSDK(){
        Log.e(TAG, "initSDK");
        // Resets to uninitialized and starts initialization with no callback; a login after a
        // failed init starts it again. Then registers a shop listener that does nothing and
        // forwards onCreate to the channel.
        initStep = 1;
        initJunhai(null);
        ChannelInterface.setExtraActionListener(new ExtraActionListener() {

            @Override
            public void onOpenShop(Activity activity) {
            }
        });
        ChannelInterface.onCreate(mActivity);
    }



    @Override
    public UserSystemConfig.USPayType[] getSupportPayType(){
        // Returns null rather than an array of pay types.
        return null;
    }

}
