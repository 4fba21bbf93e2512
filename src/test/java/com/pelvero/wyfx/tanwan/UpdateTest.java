/*
 * Checks the in-game update: download, install and failure messages. Before each test, a local
 * HTTP server on a free port serves 100000 random bytes at /game.apk. `updateFrom` asks the bridge
 * for an update and confirms the update dialog as the player would. A success must start a view
 * intent for an Android package whose file holds exactly the served bytes. Each failure must show
 * its own toast and start nothing.
 */
package com.pelvero.wyfx.tanwan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.veltevio.jni.usersystem.UserSystemManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

public class UpdateTest extends GameTestBase {
    /**
     * The bytes are refilled at random for each test, so a match shows this test's download.
     */
    private final byte[] apk = new byte[100000];
    private HttpServer server;

    @Before
    public void servePackage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new Random().nextBytes(apk);
        // Port 0 lets the system pick a free port, which is read back through
        // `getAddress().getPort()`.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(int port, String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /** Asks for the update at the address, as the game does, and confirms as the player. */
    private void updateFrom(String address) {
        UserSystemManager.update(address);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void confirmedUpdateDownloadsThePackageAndInstallsIt() throws Exception {
        updateFrom(url(server.getAddress().getPort(), "/game.apk"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void eachFailureShowsItsTextAndInstallsNothing() throws Exception {
        int closedPort;
        // The socket takes a free port and closes at the end of the try, leaving a port with no
        // listener, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // The three failures are an address with no scheme, a port with nothing listening, and a
        // path the server has no context for, which gets a 404.
        String[][] addressAndText = {
                { "127.0.0.1/game.apk", "更新地址错误" },
                { url(closedPort, "/game.apk"), "连接服务器失败" },
                { url(server.getAddress().getPort(), "/missing.apk"), "服务器上没有安装包" } };
        for (String[] pair : addressAndText) {
            updateFrom(pair[0]);
            // The toast comes from the download running off the main thread, so the test polls for
            // it before checking that no install was started.
            waitFor(() -> pair[1].equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
