/*
 * Runs a real download under Robolectric against a loopback HttpServer that serves 300000 seeded
 * random bytes. The test taps an app item, waits through Await for the finished status, and checks
 * the status, the progress events, the file contents and the list order. It then releases and
 * reloads the downloader's records to see the finished state read back. startServer and stopServer
 * give each test its own server on a free port.
 */
package com.norridor.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.norridor.android.entity.AppStatus;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.entity.DownloadStatus;
import com.norridor.nohelper.entity.ListItem_App;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads through the app's own records, from a small HTTP server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDownloaderTest {

    /**
     * Large enough to arrive over many reads, so progress passes through several values before
     * 100.
     */
    private final byte[] apk = new byte[300_000];
    private HttpServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // The fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(apk);
        if (AppInstance.getInstance() != null) {
            // Left on by an earlier test's app, it would hand these bytes to the installer.
            AppInstance.getInstance().setAutoInstallEnabled(false);
        }
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which app reads back; backlog 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", this::serve);
        // A thread pool lets the server handle several requests at once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves the bytes with Content-Length. */
    private void serve(HttpExchange exchange) {
        try (OutputStream out = exchange.getResponseBody()) {
            // A fixed length sends Content-Length, so the client learns the total size.
            exchange.sendResponseHeaders(200, apk.length);
            out.write(apk);
        } catch (Exception closedByClient) {
        } finally {
            // The exchange is closed even when the client went away in the middle of the body.
            exchange.close();
        }
    }

    private ListItem_App app(String path) {
        ListItem_App app = new ListItem_App();
        app.setApkUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        app.setPackageName("com.example.game");
        app.initAppInfoStatus(context);
        return app;
    }

    private static void await(OwSimpleAppInfo app, DownloadStatus status) throws InterruptedException {
        Await.until(() -> app.getDownloadStatus() == status);
        // The downloader sets the status, then the app status, under its lock: wait for the second.
        synchronized (AppDownloader.getInstance(RuntimeEnvironment.getApplication())) {
        }
    }

    @Test
    public void buttonDownloadsWithProgressAndTheRecordSurvivesARestart() throws Exception {
        AppDownloader downloader = AppDownloader.getInstance(context);
        // The listeners may be called from other threads, so copy-on-write lists collect the
        // events.
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<AppStatus> statuses = new CopyOnWriteArrayList<>();
        downloader.addDownloadListener((url, percent, speed) -> progress.add(percent));
        downloader.addStatusListener(info -> statuses.add(info.getAppStatus()));
        ListItem_App app = app("/apk/game.apk");
        assertEquals(AppStatus.DOWNLOADABLE, app.getAppStatus());

        // Takes the same path as a user's tap on the item's button.
        app.handleOnClick();
        await(app, DownloadStatus.FINISHED);

        assertEquals(AppStatus.INSTALLABLE, app.getAppStatus());
        assertTrue(statuses.contains(AppStatus.PAUSABLE));
        // The last progress event must be 100.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // The file on disk must hold exactly the bytes the server sent.
        assertArrayEquals(apk, Files.readAllBytes(app.getDestFile().toPath()));
        // Checks that the finished app sits at or after the unfinished count in the list, that is,
        // after every unfinished entry.
        assertTrue(downloader.getDownloadList().indexOf(app) >= downloader.getUnfinishedCount());

        downloader.release();
        // release followed by load reads the records again, so findByUrl is expected to return a
        // new object, not the one still in memory.
        downloader.load();
        OwSimpleAppInfo restored = downloader.findByUrl(app.getApkUrl());
        assertNotSame(app, restored);
        // The restored copy works out its status again before it is checked.
        restored.initAppInfoStatus(context);
        assertEquals(AppStatus.INSTALLABLE, restored.getAppStatus());
    }
}
