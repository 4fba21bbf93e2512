/*
 * Forwards each game call to one fixed channel object and tracks in a static flag whether its init
 * succeeded. init clears the flag, then sets it from the code in the channel's answer. Account,
 * payment and intent calls run checkInit first. The listener setter, the channel id getter and the
 * lifecycle calls from onCreate to onDestroy skip that check. Init, login, exit and destroy also
 * report an event through UploadTempData, chosen by the flag.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.SDKTools;

import org.json.JSONObject;

import java.util.HashMap;

import prj.chameleon.channelapi.exception.JunhaiRuntimeException;
import prj.chameleon.channelapi.temputils.UploadTempData;
import prj.chameleon.tanwan.TanwanChannelAPI;

/**
 * The game's one door to the channel: every call goes to the single channel this build carries.
 * Until init has answered 0, the calls whose callers catch JunhaiRuntimeException throw it.
 */
public class ChannelInterface {
    private static final SingleSDKChannelAPI.SingleSDK sChannel = new TanwanChannelAPI();
    /**
     * Written only by init and its answer, so a repeated init closes the gate again until the new
     * answer arrives.
     */
    private static boolean sInitialized = false;

    private static void checkInit(String method) {
        if (!sInitialized) {
            throw new JunhaiRuntimeException(method + ": channel init has not succeeded");
        }
    }

    public static void init(Activity activity, boolean orientationLandscape, final IDispatcherCb cb) {
        // Cleared before the channel starts, so calls made during a second init throw instead of
        // reaching a half-started channel.
        sInitialized = false;
        UploadTempData.sendData(activity, UploadTempData.INIT);
        // Read from the manifest meta-data and set before the channel's init runs, so init can
        // already read it; the field is protected but reachable from this package.
        sChannel.mChannelId = SDKTools.getMetaData(activity, "JH_CHANNEL_ID");
        sChannel.init(activity, orientationLandscape, new IDispatcherCb() {
            @Override
            public void onFinished(int code, JSONObject content) {
                // Any code but 0, such as -1, leaves calls blocked, and the game's callback still
                // gets the code and content unchanged.
                sInitialized = code == 0;
                cb.onFinished(code, content);
            }
        });
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        // The report is sent before checkInit, so a login attempted before init is still recorded
        // as NO_INIT_LOGIN and then throws.
        UploadTempData.sendData(activity, sInitialized ? UploadTempData.INIT_LOGIN : UploadTempData.NO_INIT_LOGIN);
        checkInit("login");
        sChannel.login(activity, cb, accountActionListener);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        checkInit("logout");
        sChannel.logout(activity, cb);
    }

    public static boolean isSupportSwitchAccount() {
        checkInit("isSupportSwitchAccount");
        return sChannel.isSupportSwitchAccount();
    }

    public static void switchAccount(Activity activity, IDispatcherCb cb) {
        checkInit("switchAccount");
        sChannel.switchAccount(activity, cb);
    }

    /**
     * The game's order id goes to the channel as the extension and its notify URL as the extra.
     */
    public static void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
                           String productName, String productId, String productDesc, int buyNum, int price,
                           String notifyUrl, IDispatcherCb cb) {
        // Arguments keep their order; only their parameter names change on the channel side.
        checkInit("buy");
        sChannel.buy(activity, orderId, roleId, roleName, serverId, productName, productId, productDesc,
                buyNum, price, notifyUrl, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        UploadTempData.sendData(activity, sInitialized ? UploadTempData.INIT_EXIT : UploadTempData.NOT_INIT_EXIT);
        checkInit("exit");
        sChannel.exit(activity, cb);
    }

    public static void uploadUserData(Activity activity, HashMap<String, Object> userData) {
        checkInit("uploadUserData");
        // The map is wrapped in a JSONObject before it reaches the channel.
        sChannel.uploadUserData(activity, new JSONObject(userData));
    }

    public static void onLoginRsp(String loginRsp) {
        checkInit("onLoginRsp");
        sChannel.onLoginRsp(loginRsp);
    }

    public static void openUserCenter(Activity activity, IDispatcherCb cb) {
        checkInit("openUserCenter");
        sChannel.openUserCenter(activity, cb);
    }

    public static void setExtraActionListener(ExtraActionListener listener) {
        // Needs no init, so the listener can be set before the channel starts.
        sChannel.extraActionListener = listener;
    }

    public static String getChannelID() {
        return sChannel.mChannelId;
    }

    /**
     * Lifecycle forwards from onCreate to onStop skip checkInit, so they reach the channel even
     * when init failed or has not answered.
     */
    public static void onCreate(Activity activity) {
        sChannel.onCreate(activity);
    }

    public static void onStart(Activity activity) {
        sChannel.onStart(activity);
    }

    public static void onRestart(Activity activity) {
        sChannel.onRestart(activity);
    }

    public static void onResume(Activity activity, IDispatcherCb cb) {
        sChannel.onResume(activity, cb);
    }

    public static void onPause(Activity activity) {
        sChannel.onPause(activity);
    }

    public static void onStop(Activity activity) {
        sChannel.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        // Reported by flag but never checked, so teardown always reaches the channel.
        UploadTempData.sendData(activity, sInitialized ? UploadTempData.INIT_DESTROY : UploadTempData.NOT_INIT_DESTROY);
        sChannel.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Unlike the lifecycle forwards above, this call and the two below throw until init has
        // succeeded.
        checkInit("onNewIntent");
        sChannel.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        checkInit("onActivityResult");
        sChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
        checkInit("onWindowFocusChanged");
        sChannel.onWindowFocusChanged(activity, hasFocus, cb);
    }
}
