/*
 * Checks purchases and role data going from the game, through the bridge, to the channel. Role
 * data goes in through `extraAPI` under a flag number; the tests check the dataType that
 * `U8User`'s submitExtraData logs for each flag. A purchase goes in as a JSON product with
 * itemInfo and roleInfo. It comes out as a `U8Pay` PayParams log line, plus a success callback
 * when paid. `setPays(true)` makes the shared `U8Pay` instance report payment. It is undone in
 * `finally`, so later tests see the unpaid default. `QuitTest` reuses `ROLE`.
 */
package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.plugin.U8Pay;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prj.chameleon.tanwan.TanwanChannelAPI;

public class PurchaseTest extends GameTestBase {
    /**
     * Role keys are lower-case here but appear camel-cased in the submitted data. For example,
     * role_create_time 1400000000 becomes roleCreateTime=1400000000, and the missing money becomes
     * moneyNum=0.
     */
    static final String ROLE = "{\"serverid\":\"7\",\"servername\":\"七区\",\"rolename\":\"韩立\",\"roleid\":\"r42\","
            + "\"rolelevel\":30,\"time\":\"1500000000\",\"role_create_time\":\"1400000000\"}";
    /**
     * Amount 6 becomes price=6 in PayParams, next to buyNum=1 and coinNum=100. The game's orderID
     * o1 travels as extension.
     */
    static final String PRODUCT = "{\"itemInfo\":{\"orderID\":\"o1\",\"amount\":6,\"notifyURL\":\"http://game.example/notify\","
            + "\"productName\":\"60元宝\",\"productID\":\"p60\",\"description\":\"60 元宝\"},"
            + "\"roleInfo\":{\"roleID\":\"r42\",\"roleName\":\"韩立\",\"unitServerID\":\"7\",\"serverID\":\"7\","
            + "\"zoneName\":\"七区\",\"roleLevel\":30}}";

    @Test
    public void paidPurchaseCarriesProductRoleAndOrder() throws Exception {
        // Role data is submitted first, so PayParams can carry roleId, roleLevel, serverName and
        // vip.
        UserSystemManager.extraAPI(2015, ROLE);
        U8Pay.getInstance().setPays(true);
        try {
            UserSystemManager.purchase(PRODUCT, 0);
            // The pay answer arrives asynchronously, so the test polls until a purchase callback
            // exists rather than idling once.
            waitFor(() -> callback("kActionPurchase") != null);
        } finally {
            U8Pay.getInstance().setPays(false);
        }
        assertEquals("UserSystemCallback.nativeCallback(kActionPurchase, kStatusSuccess, {\"result\":\"SUCCESS\"})",
                callback("kActionPurchase"));
        // With no agent code set, "/junhai" is appended to the notify URL. The next test sets "88"
        // under flag 30001 and gets "/88" instead.
        assertTrue(game().contains("notifyUrl: http://game.example/notify/junhai"));
        // The channel's own order id is the second space-separated word of the first
        // `U8OrderUtils` log line. It must reappear as orderID in PayParams.
        String order = logsOf("U8OrderUtils").get(0).split(" ")[1];
        assertTrue(logsOf("U8Pay").contains("pay PayParams{buyNum=1, coinNum=100, extension=o1, price=6, productId=p60, "
                + "productName=60元宝, productDesc=60 元宝, roleId=r42, roleLevel=30, roleName=韩立, serverId=7, "
                + "serverName=七区, vip=0, orderID=" + order + "}"));
    }

    @Test
    public void unpaidPurchaseIsOnlyLoggedAndTheAgentCodeEndsTheNotifyUrl() throws Exception {
        UserSystemManager.extraAPI(30001, "88");
        UserSystemManager.extraAPI(2015, ROLE);
        UserSystemManager.purchase(PRODUCT, 0);
        waitFor(() -> logged("code = 11, onResult:unpaid"));
        assertTrue(game().contains("notifyUrl: http://game.example/notify/88"));
        assertNull(callback("kActionPurchase"));
    }

    @Test
    public void purchaseBeforeAnyRoleDataIsStillPaid() throws Exception {
        // The channel API is used directly, with no role data ever submitted. The purchase must
        // still report code 0 exactly once.
        TanwanChannelAPI channel = new TanwanChannelAPI();
        channel.init(activity, false, (code, content) -> { });
        List<Integer> codes = new ArrayList<>();
        U8Pay.getInstance().setPays(true);
        try {
            channel.buy(activity, "o2", "r42", "韩立", "7", "60元宝", "p60", "60 元宝", 1, 600, "http://game.example/notify",
                    (code, content) -> codes.add(code));
            waitFor(() -> !codes.isEmpty());
        } finally {
            U8Pay.getInstance().setPays(false);
        }
        assertEquals(Collections.singletonList(0), codes);
    }

    @Test
    public void productThatIsNoJsonFails() {
        // A product that is not JSON fails at once, with no idle, and the error goes back as the
        // purchase callback.
        UserSystemManager.purchase("not json", 0);
        assertEquals("UserSystemCallback.nativeCallback(kActionPurchase, kStatusFail, {\"error\":\"Product JSON Error!\"})",
                callback("kActionPurchase"));
    }

    @Test
    public void roleDataReachesTheChannelAsTheFlagsDataType() {
        // Each pair is a flag and the dataType it must produce: 2015 gives 3, 444 gives 2 and 442
        // gives 4.
        int[][] flagAndType = { { 2015, 3 }, { 444, 2 }, { 442, 4 } };
        for (int[] pair : flagAndType) {
            UserSystemManager.extraAPI(pair[0], ROLE);
            idle();
            assertTrue(logsOf("U8User").contains("submitExtraData UserExtraData{dataType=" + pair[1]
                    + ", roleName=韩立, serverID=7, serverName=七区, roleLevel=30, roleID=r42, moneyNum=0, "
                    + "roleCreateTime=1400000000, guildId=null, guildName=null, guildLevel=0, guildLeader=null}"));
        }
    }

    @Test
    public void roleDataMissingAKeyIsNotSubmitted() {
        // The role lacks most keys, so only the failure log appears and nothing is submitted to
        // `U8User`.
        UserSystemManager.extraAPI(2015, "{\"serverid\":\"7\",\"servername\":\"七区\"}");
        idle();
        assertTrue(logged("setExtraData fail"));
        assertTrue(logsOf("U8User").isEmpty());
    }

    @Test
    public void roleDataWithANonNumericServerIdIsNotSubmittedAndTheGameStillEnds() {
        // Only serverid holds the exact string "7", so it alone becomes "s7". The data is then not
        // submitted, yet destroying the activity still reaches the SDK's onDestroy.
        UserSystemManager.extraAPI(2015, ROLE.replace("\"7\"", "\"s7\""));
        idle();
        controller.pause().stop().destroy();
        assertTrue(logsOf("U8User").isEmpty());
        assertTrue(logsOf("U8SDK").contains("onDestroy"));
    }

    @Test
    public void loginAnswerGoesOnToTheChannel() {
        // With both uid and token, the answer is forwarded as onLoginRsp with code 0, and the
        // game's JSON is wrapped as loginInfo.
        UserSystemManager.extraAPI(448, "{\"uid\":\"u1\",\"token\":\"t1\"}");
        idle();
        assertTrue(logsOf("SingleSDK").contains("onLoginRsp: {\"code\":0,\"loginInfo\":{\"uid\":\"u1\",\"token\":\"t1\"}}"));
    }
}
