/*
 * Checks three app-level reactions: memory warnings to the game, the Java crash handler and the
 * removal of an old resource folder at startup. Memory is checked through the game's record. The
 * crash handler is checked through the log file it writes and the earlier handler it passes the
 * exception to. The folder is checked by polling until it is gone after a fresh activity starts.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.os.Environment;

import com.pelvero.wyfx.tanwan.FanRen;
import com.pelvero.wyfx.tanwan.GameTestBase;
import com.veltevio.jni.exceptionhandler.JavaCrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MemoryAndCrashTest extends GameTestBase {

    @Test
    public void onlyRunningLowMemoryReachesTheGame() {
        // A hidden-UI trim must not warn the game. Only `TRIM_MEMORY_RUNNING_LOW` does.
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertFalse(game().contains("nativeMemoryWaring"));
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertTrue(game().contains("UtilsHelper.nativeMemoryWaring()"));
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedToTheEarlierHandler() throws Exception {
        List<Throwable> earlier = new ArrayList<>();
        // This handler is installed before the crash handler's init, so it is the one the crash
        // handler must call after logging.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> earlier.add(e));
        JavaCrashHandler.getInstance().init(activity);

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        // The crash log is java_crash.log in the app's files directory. It must hold the exception
        // line and a stack frame from this class, where the throwing lambda lives.
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), "java_crash.log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        assertTrue(log.contains("at " + MemoryAndCrashTest.class.getName()));
        assertEquals("boom", earlier.get(0).getMessage());
    }

    @Test
    public void oldResourceFolderIsRemovedAtStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The old folder and a nested file are created on external storage, which is first marked
        // mounted.
        File old = new File(Environment.getExternalStorageDirectory(), "FanrenRes");
        new File(old, "ui").mkdirs();
        assertTrue(new File(old, "ui/old.png").createNewFile());
        Robolectric.buildActivity(FanRen.class).setup();
        // Removal is polled for rather than checked at once, since it may finish after setup
        // returns.
        waitFor(() -> !old.exists());
    }
}
