/*
 * Checks what the game receives from the user-system bridge during login and logout, using the
 * recorded native callback for each action and the log entries under a given tag. Each test calls
 * a static `UserSystemManager` entry and idles the main looper before reading results, because
 * answers arrive there. To force failures, the tests reach past the bridge into the U8SDK
 * listener. To reach init-in-progress states, they reach into the `UserSystem` instance.
 * `UserSystem.logoutFromSDK` is static, so its value carries from one test to the next unless a
 * test resets it.
 */
package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.U8SDK;
import com.u8.sdk.verify.UToken;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.UserSystem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LoginTest extends GameTestBase {

    @Test
    public void loginHandsTheGameTheChannelsPlayer() throws Exception {
        UserSystemManager.login();
        idle();
        String line = callback("kActionLogin");
        assertTrue(line.startsWith("UserSystemCallback.nativeCallback(kActionLogin, kStatusSuccess, {"));
        // The player info is the JSON from the first '{' to the last '}' of the callback line. For
        // example, `"…kStatusSuccess, {\"a\":1})"` gives `{"a":1}`, leaving out the closing
        // parenthesis.
        JSONObject info = new JSONObject(line.substring(line.indexOf('{'), line.lastIndexOf('}') + 1));
        assertEquals("junhai", info.getString("us_type"));
        assertEquals("100163", info.getString("game_id"));
        assertEquals("tanwan", info.getString("channel_id"));
        // The token key and acode the game receives must be the same pair the SDK logged on
        // getting its token, which ties the callback to this login.
        assertTrue(logsOf("JunhaiSDK").contains(
                "U8SDK 获取Token成功:" + info.getString("tokenKey") + " : " + info.getString("acode")));
        assertTrue(logged("UploadTempData sendData, code= 21"));
    }

    @Test
    public void failedSignInReachesTheLoginCallbackAsAFailure() {
        UserSystemManager.login();
        idle();
        // A failed auth result and a failure result are both fed in. The count of two below shows
        // each produced the same failure log line.
        U8SDK.getInstance().getListener().onAuthResult(new UToken(false, 0, null, null));
        U8SDK.getInstance().getListener().onResult(5, "login failed");
        idle();
        assertEquals(2, Collections.frequency(logsOf("cocos2d-x debug(java)"), "登陆失败! 4"));
    }

    @Test
    public void loginAnswerWithoutATokenSignsOutAndSignsInAgain() {
        // The answer carries a uid but no token. The game sees a logout callback and then a fresh
        // login callback.
        UserSystemManager.extraAPI(448, "{\"uid\":\"u1\"}");
        idle();
        assertEquals("UserSystemCallback.nativeCallback(kActionLogout, kStatusSuccess, logout)", callback("kActionLogout"));
        assertTrue(callback("kActionLogin").startsWith("UserSystemCallback.nativeCallback(kActionLogin, kStatusSuccess, {"));
    }

    @Test
    public void logoutAfterLoginReachesTheGameAndALaterLogoutOnlyResetsTheFlag() {
        // The flag is static and may be left set by an earlier test, so it is cleared first. The
        // first logout after a login is reported to the game and sets it.
        UserSystem.logoutFromSDK = false;
        UserSystemManager.login();
        UserSystemManager.logout();
        idle();
        assertEquals("UserSystemCallback.nativeCallback(kActionLogout, kStatusSuccess, logout)", callback("kActionLogout"));
        assertTrue(UserSystem.logoutFromSDK);

        // The game's record is snapshotted here. The second logout must only clear the flag and
        // add nothing to that record.
        String before = game();
        UserSystemManager.logout();
        idle();
        assertFalse(UserSystem.logoutFromSDK);
        assertEquals(before, game());
    }

    @Test
    public void loginWhileInitIsAskedShowsATipAndSendsNothing() throws Exception {
        final UserSystem userSystem = (UserSystem) UserSystemManager.sharedInstance().getUserSystem();
        // asked off the main thread, the init answer waits in the main looper
        Thread asker = new Thread(() -> userSystem.initJunhai(null));
        asker.start();
        asker.join();
        // The looper is not idled, so the init answer is still queued. Login must then show the
        // initializing toast and send no login callback.
        userSystem.login();
        assertEquals("正在初始化中...", ShadowToast.getTextOfLatestToast());
        assertNull(callback("kActionLogin"));
    }

    @Test
    public void noUserCenterAndNoPayType() {
        assertFalse(UserSystemManager.hasUserCenter());
        // The bridge reports no user center and a single pay type of -1.
        assertArrayEquals(new int[] { -1 }, UserSystemManager.getSupportPayType());
    }
}
