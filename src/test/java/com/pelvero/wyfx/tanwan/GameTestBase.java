package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts FanRen as its host does and keeps what the game's library (the C stand-in) prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private final ByteArrayOutputStream gameOutput = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected ActivityController<FanRen> controller;
    protected FanRen activity;

    @Before
    public void startGame() {
        stdout = System.out;
        System.setOut(new PrintStream(gameOutput, true, StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(FanRen.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    /** What the game's library has printed so far. */
    protected String game() {
        return gameOutput.toString(StandardCharsets.UTF_8);
    }

    /** The last result the game received for the action, or null. */
    protected String callback(String action) {
        String found = null;
        for (String line : game().split("\n")) {
            if (line.startsWith("UserSystemCallback.nativeCallback(" + action + ", ")) {
                found = line;
            }
        }
        return found;
    }

    protected boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The messages logged under the tag. */
    protected List<String> logsOf(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that other threads post to it. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
