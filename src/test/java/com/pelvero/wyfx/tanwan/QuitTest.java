/*
 * Checks back-key handling, the quit dialog and the forwarding of lifecycle calls to the channel
 * SDK. `pressBackForDialog` presses back and returns the confirm dialog after checking its title
 * and message. The tests then click a button or press back again. Because the app delegate keeps
 * the time of its last back press between tests, every test starts the clock further ahead than
 * the one before. Role data from `PurchaseTest.ROLE` is submitted so that destroying the activity
 * has something to report.
 */
package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import prj.chameleon.channelapi.ChannelInterface;

public class QuitTest extends GameTestBase {
    /**
     * One back-key press event, shared by every test.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /**
     * Counts the tests started. Test n runs n minutes past the reset clock, so a back press in
     * test n-1, made near minute n-1, lies far more than 500 ms earlier.
     */
    private static int tests = 0;

    /** The clock restarts with each test but the app delegate's last back time stays. */
    @Before
    public void laterThanTheBackOfAnyEarlierTest() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++tests));
    }

    private AlertDialog pressBackForDialog() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage());
        assertEquals("提示", shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void backThenConfirmEndsTheGame() {
        // Confirming finishes the activity and reaches the SDK's onDestroy. It also uploads codes
        // 51 and 41 and logs the after-marker.
        pressBackForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(logsOf("U8SDK").contains("onDestroy"));
        assertTrue(logged("UploadTempData sendData, code= 51"));
        assertTrue(logged("UploadTempData sendData, code= 41"));
        assertTrue(logged("after..........."));
    }

    @Test
    public void cancelKeepsPlayingAndABackWithin500msIsDropped() {
        AlertDialog dialog = pressBackForDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The clock has not moved since the dialog's back press, so this press falls within 500
        // ms. It is still consumed but only logged, and no new dialog replaces the old one.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(logged("点太快了!"));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backBeforeInitAnsweredShowsTheErrorAndIsNotHandled() throws Exception {
        // asked off the main thread, the init answer waits in the main looper
        Thread asker = new Thread(() -> ChannelInterface.init(activity, false, (code, json) -> { }));
        asker.start();
        asker.join();
        // The init answer is still queued, so the application's back handler returns false. The
        // game gets an extra-API callback carrying exceptions, and code 50 is uploaded.
        assertFalse(FRApplication.sharedApplication().onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("尚未初始化成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback("kActionExtraApi").startsWith(
                "UserSystemCallback.nativeCallback(kActionExtraApi, kStatusSuccess, {\"exceptions\":"));
        assertTrue(logged("UploadTempData sendData, code= 50"));
    }

    @Test
    public void lifecycleReachesTheChannelUntilTheGameIsDestroyed() {
        UserSystemManager.extraAPI(2015, PurchaseTest.ROLE);
        idle();
        // Each lifecycle step is forwarded to the SDK under its own log name. The activity result
        // is logged as request code 5 and result -1, which is `RESULT_OK`.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        controller.windowFocusChanged(true);
        assertTrue(logsOf("U8SDK").containsAll(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 5 -1")));
        assertFalse(logged("尚未初始化成功"));

        // Once the activity is marked destroyed, resume is not forwarded. The last onResume keeps
        // its index, and a destroyed-resume line is logged instead.
        activity.setIsDestroy(true);
        int resumes = logsOf("U8SDK").lastIndexOf("onResume");
        controller.pause().resume();
        assertEquals(resumes, logsOf("U8SDK").lastIndexOf("onResume"));
        assertTrue(logged("onResume-isDestroy!"));

        // Destroying the activity submits the role from the start of this test with dataType 5
        // before the SDK's onDestroy.
        controller.pause().stop().destroy();
        idle();
        assertTrue(logged("submitExtraData UserExtraData{dataType=5, roleName=韩立"));
        assertTrue(logsOf("U8SDK").contains("onDestroy"));
    }
}
