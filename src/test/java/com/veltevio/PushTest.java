/*
 * Checks how a push alert reaches the player. `JPushInterface.deliver` posts the alert to the
 * listener on the main looper, which is why each delivery is followed by an idle. In the
 * foreground, the alert shows as a dialog at the next resume until it is confirmed. When delivered
 * with the activity stopped and no running processes reported, it is also posted as a
 * notification, which is cleared when the game returns.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.pelvero.wyfx.tanwan.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends GameTestBase {

    @Test
    public void deliveredAlertIsShownAtTheNextResumeUntilConfirmed() {
        JPushInterface.deliver("新活动开启");
        idle();
        // The alert is not shown on delivery but at the next resume.
        controller.pause().resume();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("新活动开启", shadowOf(dialog).getMessage());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        idle();
        // After confirmation, another resume shows nothing new: the latest dialog is still the
        // confirmed one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void alertInTheBackgroundIsAlsoANotificationUntilTheGameReturns() {
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        JPushInterface.deliver("在前台");
        idle();
        // A delivery in the foreground posts no notification.
        assertEquals(0, shadowOf(notifications).size());

        // With an empty process list reported and the activity stopped, the next delivery becomes
        // a notification.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        controller.pause().stop();
        JPushInterface.deliver("体力已满");
        idle();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("体力已满", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // Returning to the game removes the notification.
        controller.restart().start().resume();
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
