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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
public class AppInfoLookupTest {

    private final byte[] apk = new byte[300_000];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final CountDownLatch rest = new CountDownLatch(1);
    private HttpServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(apk);
        if (AppInstance.getInstance() != null) {
            // Left on by an earlier test's app, it would hand these bytes to the installer.
            AppInstance.getInstance().setAutoInstallEnabled(false);
        }
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk/", this::serve);
        server.createContext("/broken/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void stopServer() {
        rest.countDown();
        server.stop(0);
    }

    /** Serves the bytes with Content-Length and honours "Range: bytes=N-"; a "slow" file stops
     *  half way until the test lets the rest go. */
    private void serve(HttpExchange exchange) {
        try (OutputStream out = exchange.getResponseBody()) {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
            int half = exchange.getRequestURI().getPath().contains("slow") && from == 0 ? apk.length / 2 : apk.length;
            out.write(apk, from, half - from);
            out.flush();
            if (half < apk.length) {
                rest.await(10, TimeUnit.SECONDS);
                out.write(apk, half, apk.length - half);
            }
        } catch (Exception closedByClient) {
        } finally {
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
        // The lookup sets the status, then the app status, under its lock: wait for the second.
        synchronized (AppInfoLookup.getInstance(RuntimeEnvironment.getApplication())) {
        }
    }

    @Test
    public void buttonDownloadsWithProgressAndTheRecordSurvivesARestart() throws Exception {
        AppInfoLookup lookup = AppInfoLookup.getInstance(context);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        List<AppStatus> statuses = new CopyOnWriteArrayList<>();
        lookup.addDownloadListener((url, percent, speed) -> progress.add(percent));
        lookup.addStatusListener(info -> statuses.add(info.getAppStatus()));
        ListItem_App app = app("/apk/game.apk");
        assertEquals(AppStatus.DOWNLOADABLE, app.getAppStatus());

        app.handleOnClick();
        await(app, DownloadStatus.FINISHED);

        assertEquals(AppStatus.INSTALLABLE, app.getAppStatus());
        assertTrue(statuses.contains(AppStatus.PAUSABLE));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(app.getDestFile().toPath()));
        assertTrue(lookup.getDownloadList().indexOf(app) >= lookup.getUnfinishedCount());

        lookup.release();
        lookup.load();
        OwSimpleAppInfo restored = lookup.findByUrl(app.getApkUrl());
        assertNotSame(app, restored);
        restored.initAppInfoStatus(context);
        assertEquals(AppStatus.INSTALLABLE, restored.getAppStatus());
    }

    @Test
    public void pauseThenResumeContinuesFromTheFileWithRange() throws Exception {
        ListItem_App app = app("/apk/slow.apk");
        app.handleOnClick();
        Await.until(() -> app.getCompleteProgress() >= 10);
        app.initAppInfoStatus(context);
        assertEquals(AppStatus.PAUSABLE, app.getAppStatus());

        app.handleOnClick();
        rest.countDown();
        await(app, DownloadStatus.PAUSED);
        long kept = app.getDestFile().length();
        AppInfoLookup lookup = AppInfoLookup.getInstance(context);
        int row = lookup.getDownloadList().indexOf(app);
        assertTrue(row >= lookup.getDownloadingCount() && row < lookup.getUnfinishedCount());
        assertEquals(AppStatus.RESUMABLE, app.getAppStatus());

        app.handleOnClick();
        await(app, DownloadStatus.FINISHED);
        assertEquals("bytes=" + kept + "-", ranges.get(1));
        assertTrue(kept > 0 && kept < apk.length);
        assertArrayEquals(apk, Files.readAllBytes(app.getDestFile().toPath()));
    }

    @Test
    public void aFailedDownloadOffersRetry() throws Exception {
        ListItem_App app = app("/broken/game.apk");
        app.handleOnClick();
        await(app, DownloadStatus.FAILED);
        assertEquals(AppStatus.RETRYABLE, app.getAppStatus());

        AppInfoLookup.getInstance(context).removeTask(app.getApkUrl());
        assertEquals(AppStatus.DOWNLOADABLE, app.getAppStatus());
        assertTrue(!AppInfoLookup.getInstance(context).getDownloadList().contains(app));
    }
}
