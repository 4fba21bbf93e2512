/*
 * Defines the base a channel extends: five abstract calls it must provide, and defaults for the
 * rest that do nothing, report unsupported, or log. The shared fields are filled from outside: the
 * channel id by ChannelInterface.init, the extra action listener by its setter, and the account
 * listener by login.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Channels that wrap one SDK extend SingleSDK; ChannelInterface forwards to it.
 */
public class SingleSDKChannelAPI {

    public abstract static class SingleSDK {
        protected UserInfo userInfo;
        /**
         * Set by ChannelInterface before init runs and read back by getChannelID.
         */
        protected String mChannelId;
        protected IAccountActionListener accountActionListener;
        protected ExtraActionListener extraActionListener;

        /**
         * The answer must carry code 0 for ChannelInterface to let later calls through.
         */
        public abstract void init(Activity activity, boolean orientationLandscape, IDispatcherCb cb);

        /**
         * Keeps the listener for the account events the channel raises later; the channel starts
         * its own login.
         */
        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            // An override that skips super leaves accountActionListener unset unless it assigns
            // the field itself.
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String extension, String roleId, String roleName,
                                    String serverId, String productName, String productDesc, int coinNum,
                                    int price, boolean isSandbox, String extra, IDispatcherCb cb);

        /**
         * Receives the game's order id as extension and its notify URL as extra, in that order
         * from ChannelInterface.buy.
         */
        public abstract void buy(Activity activity, String extension, String roleId, String roleName,
                                 String serverId, String productName, String productId, String productDesc,
                                 int buyNum, int price, String extra, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public boolean isSupportSwitchAccount() {
            return false;
        }

        /**
         * Unsupported unless a channel overrides it: the callback gets -1.
         */
        public void switchAccount(Activity activity, IDispatcherCb cb) {
            // The null content means callers get no data with this answer.
            cb.onFinished(-1, null);
        }

        /**
         * No user center unless a channel overrides it.
         */
        public void openUserCenter(Activity activity, IDispatcherCb cb) {
        }

        /**
         * The default only logs the response at debug level under the tag SingleSDK.
         */
        public void onLoginRsp(String loginRsp) {
            Log.d("SingleSDK", "onLoginRsp: " + loginRsp);
        }

        public void uploadUserData(Activity activity, JSONObject params) {
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        /**
         * The callback is ignored by default, so a caller waiting on it gets no answer.
         */
        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
        }
    }
}
