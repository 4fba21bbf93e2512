/*
 * Adapts the channel interface to the U8 SDK. Each call is forwarded to a U8 singleton, and the
 * outcome comes back asynchronously through mIU8SDKListener, which routes it to the callback
 * stored by the matching call (initCb, loginCb or payCb). init must run first, because it stores
 * the activity used by later UI-thread posts and registers the listener before U8 initialises.
 * Role data given to uploadUserData is kept and reused by buy and onDestroy. Payment runs in two
 * stages: OrderTask fetches an order from the U8_ORDER_URL meta-data URL off the main thread, then
 * onGotOrder hands the completed PayParams to U8Pay.
 */
package prj.chameleon.tanwan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.Log;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Push;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.test.order.U8Order;
import com.u8.sdk.test.order.U8OrderUtils;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

/**
 * Tanwan channel adapter built on the U8 SDK.
 */
public class TanwanChannelAPI extends SingleSDKChannelAPI.SingleSDK{
	/**
	 * Set by init. The listener posts its auth, pay and logout results to this activity's UI
	 * thread.
	 */
	private Activity mActivity;
    private IDispatcherCb loginCb;
	private IDispatcherCb initCb;
    /**
     * Only login clears this flag, and it does so without starting a login; while the flag is
     * false, every login call starts a U8 login.
     */
    private boolean isSwitchAccount = false;
    private IDispatcherCb payCb;
    /**
     * Holds the last params passed to uploadUserData and stays null until then. buy and onDestroy
     * read role level, server name, VIP level and other role fields from it.
     */
    private JSONObject uploadUserData;

    @Override
    public void init(Activity activity, boolean orientationLandscape, IDispatcherCb cb) {
        Log.d("tanwan init");
        initCb = cb;
        this.mActivity = activity;
        // The listener is registered before init so that the init outcome (listener codes 1 or 2)
        // reaches initCb.
        U8SDK.getInstance().setSDKListener(mIU8SDKListener);

        U8SDK.getInstance().init(this.mActivity);

        // Forwards the create lifecycle with an empty Bundle, so U8 receives no saved state.
        U8SDK.getInstance().onCreate(new Bundle());
        U8Push.getInstance().startPush();
    }

    @Override
	public void login(Activity activity, IDispatcherCb cb,
			IAccountActionListener accountActionListener) {
        // loginCb is replaced even when no login is started, so a later auth result or login
        // failure is reported to this cb.
        loginCb = cb;
        if (isSwitchAccount){
            isSwitchAccount = false;
        }else {
            Log.d("tanwan loging");
            super.login(activity, cb, accountActionListener);

            U8User.getInstance().login();
        }


	}


    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("tanwan logout");
        // cb is not called here; the outcome arrives through onLogout on the listener instead.
        U8User.getInstance().logout();
    }

    @Override
	public void charge(Activity activity,
                       String extension, String roleId, String roleName, String serverId, String productName,
                       String productDesc, int coinNum, int price, boolean isSandbox, String extra, IDispatcherCb cb) {
		// Routes to buy with buyNum 1 and an empty productId; coinNum and isSandbox are not passed
		// on.
		buy(activity, extension, roleId, roleName, serverId, productName, "", productDesc,
				1, price, extra, cb);
	}

	@Override
	public void buy(Activity activity, String extension, String roleId,
					String roleName, String serverId, String productName, String productId, String productDesc,
					int buyNum, int price, String extra, IDispatcherCb cb) {
        Log.d("tanwan buy");
        payCb = cb;
        PayParams p = new PayParams();
        p.setBuyNum(buyNum);    //购买数量
        // Always 100, whatever the caller asked for; no argument reaches this field.
        p.setCoinNum(100);    //购买的钻石数量
        p.setExtension(extension);
        // Integer division drops the remainder, so a price of 650 becomes 6.
        p.setPrice(price/100);       //这里的价格必须设置，金额为元
        p.setProductId(productId); //设置真实的商品id
        p.setProductName(productName);
        p.setProductDesc(productDesc);
        p.setRoleId(roleId);
        // These fields come from the last uploadUserData call. Before any such call, or if a key
        // is missing, only these three fields stay unset.
        if (uploadUserData != null) {
            try {
                p.setRoleLevel(uploadUserData.getInt("roleLevel"));
                p.setServerName(uploadUserData.getString("serverName"));
                p.setVip(String.valueOf(uploadUserData.getInt("vipLevel")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        p.setRoleName(roleName);
        p.setServerId(serverId);

		// The URL is read from the activity's manifest meta-data. OrderTask requests the order
		// from it off the main thread, and onGotOrder then continues the payment.
		String orderUrl = SDKTools.getMetaData(activity, "U8_ORDER_URL");
		Log.d("U8SDK", "the order url is " + orderUrl);
		new OrderTask(orderUrl).execute(p);

	}

    @Override
    public void exit(Activity activity, IDispatcherCb cb) {
        Log.d("tanwan exit");
        // When U8 supports exit, the result only comes back as listener code 8, which is logged
        // and never passed to cb. Otherwise cb gets 26 immediately.
        if(U8User.getInstance().isSupport("exit"))
            U8User.getInstance().exit();
        else
            cb.onFinished(26, null);
    }

    @Override
    public void uploadUserData(final Activity activity, final JSONObject params) {
        Log.d("tanwan uploadUserData");
        // Stored before the runnable is posted, so buy and onDestroy see these params even if the
        // submission below throws.
        uploadUserData = params;
        super.uploadUserData(activity, params);

        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserExtraData userdata = new UserExtraData();

                    // map the channel action to the U8 data type
                    int action = params.getInt("action");
                    // Any action value other than 1, 2 or 3 leaves the data type unset on
                    // userdata.
                    if (action == 1) {
                        userdata.setDataType(3);
                    } else if (action == 3) {
                        userdata.setDataType(4);
                    } else if (action == 2) {
                        userdata.setDataType(2);
                    }

                    userdata.setRoleName(params.getString("roleName"));
                    // serverID is read as a string and parsed; a non-numeric value, like a missing
                    // key, leaves the role data unsubmitted.
                    userdata.setServerID(Integer.parseInt(params.getString("serverID")));
                    userdata.setServerName(params.getString("serverName"));
                    userdata.setRoleLevel(params.getInt("roleLevel") + "");
                    userdata.setRoleID(params.getString("roleID"));
                    userdata.setMoneyNum(params.getInt("balance"));
                    userdata.setRoleCreateTime(params.getLong("role_create_time"));
                    //以下信息不需要可不上传
                    userdata.setGuildId(null);
                    userdata.setGuildName(null);
                    userdata.setGuildLevel(0);
                    userdata.setGuildLeader(null);

                    // Any missing key throws before this line, so incomplete params are never
                    // submitted.
                    U8User.getInstance().submitExtraData(userdata);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        U8SDK.getInstance().onPause();
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        U8SDK.getInstance().onResume();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("tanwan onDestroy");

        // Re-submits the stored role data on the main thread, with the same missing-key and
        // number-parse handling as uploadUserData.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // no role data has been uploaded yet
                if (uploadUserData == null) {
                    return;
                }
                try {
                    UserExtraData userdata = new UserExtraData();
                    // Type 5 marks this upload; unlike uploadUserData, no role create time or
                    // guild fields are set.
                    userdata.setDataType(5);
                    userdata.setRoleName(uploadUserData.getString("roleName"));
                    userdata.setServerID(Integer.parseInt(uploadUserData.getString("serverID")));
                    userdata.setServerName(uploadUserData.getString("serverName"));
                    userdata.setRoleLevel(uploadUserData.getInt("roleLevel") + "");
                    userdata.setRoleID(uploadUserData.getString("roleID"));
                    userdata.setMoneyNum(uploadUserData.getInt("balance"));

                    U8User.getInstance().submitExtraData(userdata);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        super.onDestroy(activity);
        U8SDK.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        U8SDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        U8SDK.getInstance().onStop();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        U8SDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);

        U8SDK.getInstance().onNewIntent(intent);
    }

    /**
     * A single listener receives every U8 callback. Each handler hops to a UI thread before it
     * touches the stored callbacks: onResult through U8SDK, and the others through mActivity.
     */
    private IU8SDKListener mIU8SDKListener = new IU8SDKListener() {
        @Override
        public void onResult(final int code, final String result) {

            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("code = " + code + ", onResult:" + result);
                    // Codes 1 and 2 reach initCb, with 0 for success and 4 for failure; login
                    // failure (5) reaches loginCb with 4. Other codes are only logged.
                    switch(code){
                        case 1:
                            Log.d("U8SDK onResult:初始化成功");
                            initCb.onFinished(0, null);
                            break;
                        case 2:
                            Log.d("U8SDK onResult:初始化失败");
                            initCb.onFinished(4, null);
                            break;
                        case 5:
                            Log.d("U8SDK onResult:登录失败");
                            loginCb.onFinished(4, null);
                            break;
                        case 8:
                            Log.d("U8SDK onResult:退出成功");
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public void onInitResult(InitResult result) {
        }

        @Override
        public void onLoginResult(String result) {
            Log.d("tanwan onLoginResult, result = " + result);
        }

        @Override
        public void onAuthResult(final UToken authResult) {
            Log.d("tanwan onAuthResult");
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // On success, the inherited userInfo is replaced and a login response carrying
                    // the uid, name, token and mChannelId goes to loginCb with code 0. A failed
                    // token gives code 4.
                    if (authResult.isSuc()) {
                        Log.d("U8SDK 获取Token成功:" + authResult.getToken() + " : " + authResult.getUserID());
                        userInfo = new UserInfo();
                        userInfo.name = authResult.getUsername();
                        userInfo.uid = authResult.getUserID() + "";
                        userInfo.sessionID = authResult.getToken();
                        JSONObject loginRes = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID,mChannelId ,  false, "");
                        loginCb.onFinished(0, loginRes);
                        Log.d("userInfo = " + userInfo);
                    } else {
                        Log.d("U8SDK 获取Token失败");
                        loginCb.onFinished(4, null);
                    }
                }
            });

        }

        @Override
        public void onPayResult(final PayResult payResult) {
            Log.d("tanwan onPayResult");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("U8SDK 支付成功,商品:" + payResult.getProductID());
                    // Reports 0 for every pay result; payResult is only read for the log line.
                    payCb.onFinished(0, null);
                }
            });
        }

        @Override
        public void onLogout() {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.d("tanwan onLogout");
                    // Skipped when no account listener has been set.
                    if (accountActionListener != null) {
                        accountActionListener.onAccountLogout();
                    }
                }
            });
        }

    };

	/**
	 * Runs on the main thread after OrderTask finishes. A null order gives payCb code 11 and stops
	 * there. Otherwise the server's order id and extension overwrite the values set in buy, and
	 * U8Pay starts the payment, whose result arrives in onPayResult.
	 */
	public void onGotOrder(final PayParams params, final U8Order order) {
		Log.e("UniSDK Get Order Success");
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (order == null) {
					Log.d("U8SDK 获取订单号失败，随机生成测试订单号");
					payCb.onFinished(11, null);
				} else {
					Log.d("U8SDK 订单号:" + order.getOrder());
					params.setOrderID(order.getOrder()); //u8订单号
					params.setExtension(order.getExtension()); //扩展参数
					U8Pay.getInstance().pay(params);
				}
			}
		});
	}

	/**
	 * At most one dialog exists at a time: show does nothing while the field is set, and hide
	 * clears it so the next order can show a dialog again.
	 */
	private ProgressDialog loadingDialog = null;

	private void hideProgressDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showProgressDialog(Activity act, String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(act);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(message);
			// Cancelling only dismisses the dialog. The order task keeps running, onGotOrder still
			// follows, and the field stays set until hideProgressDialog clears it.
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dlg) {
				}
			});
			loadingDialog.show();
		}
	}

	/**
	 * Handles one order request: onPreExecute shows the dialog on the UI thread, doInBackground
	 * fetches the order, and onPostExecute hides the dialog and passes the result to onGotOrder.
	 */
	class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
		private String url;
		private PayParams payParams;

		public OrderTask(String url) {
			this.url = url;
		}

		@Override
		protected U8Order doInBackground(PayParams... params) {
			// Only the first element is used. It is kept in a field so that onPostExecute can pass
			// the same PayParams on.
			payParams = params[0];
			return U8OrderUtils.getOrder(url, payParams);
		}

		@Override
		protected void onPostExecute(U8Order u8Order) {
			hideProgressDialog();
			onGotOrder(payParams, u8Order);
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(mActivity, "正在获取订单号，请稍后...");
		}
	}

}
