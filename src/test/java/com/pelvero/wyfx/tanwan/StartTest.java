/*
 * Checks what starting the game leaves behind: the crash reporter's app id, a `UserSystem` behind
 * the bridge, the base activity's handler and the native init recorded by the game. It then
 * checks, through the order of log messages, that the resource folder is announced first. Next
 * comes the SDK's init success, then realInit, and last the package's init line.
 */
package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;
import com.veltevio.FRBaseActivity;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.jni.usersystem.implement.UserSystem;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends GameTestBase {

    @Test
    public void startRunsInitThenRealInit() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(UserSystemManager.sharedInstance().getUserSystem() instanceof UserSystem);
        assertNotNull(FRBaseActivity.sHandler);
        assertTrue(game().contains("UtilsHelper.initNative()"));

        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            steps.add(item.msg);
        }
        int folder = steps.indexOf("resource folder: wyfx_tanwan_com.pelvero.wyfx.tanwan_res");
        int init = steps.indexOf("君海sdk初始化成功!");
        int realInit = steps.indexOf("realInit");
        // `indexOf` gives -1 when a message is missing. Requiring folder >= 0 with strictly rising
        // positions proves all three are present and in order.
        assertTrue(folder >= 0 && folder < init && init < realInit);
        // Being after realInit also proves the package's init line is present.
        assertTrue(steps.indexOf("init com.pelvero.wyfx.tanwan") > realInit);
    }
}
