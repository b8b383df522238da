/*
 * Manages the stub server around each test class and resets the app's process-wide state between
 * tests. Before a class, it clears the listed singletons, starts the server and stores its URL in
 * the API host property the app reads. After each test, it clears the singletons again, resets the
 * server and the stored results of the two login SDKs. Clearing works by reflection on a static
 * field per class, named instance unless a "#field" suffix names another. The helpers point the
 * app away from the server for a set of steps, or sign a user in with a session opened on the
 * server.
 */
package com.norridor.nohelper;

import android.content.Context;
import android.support.v4.content.FileProvider;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.api.ApiUrls;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import net.quavavel.android.account.UserAccount;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Runs the stub server around a class's tests; the app is pointed at it before it starts. Each
 * test's app starts as a new process would: Robolectric keeps static state between tests, so the
 * app's process-wide singletons are dropped after each test, and the server's state is reset.
 */
public abstract class WithStubServer {

    /** A new process has none of these yet. */
    private static final String[] SINGLETONS = {"com.norridor.android.user.UserSession",
            "com.norridor.android.user.oauth.OAuthLoginManager", "net.quavavel.android.account.UserAccountManager",
            "net.quavavel.android.account.AccountPasswordStore", "net.quavavel.android.settings.LoginSettings",
            "net.quavavel.android.ChannelInfo", "com.norridor.nohelper.service.MessageCenter",
            "com.norridor.nohelper.stats.PointsManager", "com.norridor.nohelper.stats.ConfigManager",
            "com.norridor.nohelper.stats.RequestSender", "com.norridor.nohelper.record.DailyRecordStore",
            "com.norridor.nohelper.network.RequestManager", "com.norridor.nohelper.loader.DataLoader",
            "com.norridor.android.cache.CacheDatabase", "com.norridor.android.cache.AppInfoCache",
            "com.norridor.android.download.AppDownloader", "com.norridor.nohelper.gift.InstalledGameCache",
            "com.norridor.nohelper.service.GiftStore",
            "net.b.a.a.a.download.DownloadDispatcher", "android.support.v4.content.LocalBroadcastManager#mInstance"};

    /**
     * One server per test class; the subclasses' static helpers reach it here.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The singletons are cleared before the server starts too, so state left by an earlier
        // class's tests is gone.
        freshProcess();
        server = StubServer.start();
        // Set before any test starts the app, so the app's requests go to this server.
        System.setProperty(ApiUrls.API_HOST_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        // The singletons are dropped first, then the server's state is reset, then the login SDKs'
        // stored results are set to null.
        freshProcess();
        server.reset();
        Tencent.setLoginResult(null, null, null);
        Weibo.setAuthResult(null, null, null);
    }

    protected static void freshProcess() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            // Appending "#instance" before splitting supplies the default field name: "a.B" gives
            // [a.B, instance], while "a.B#mInstance" gives [a.B, mInstance, instance], of which
            // only the first two are used.
            String[] classAndField = (name + "#instance").split("#");
            // A listed class or field that does not exist throws a reflective exception and fails
            // the test.
            Field field = Class.forName(classAndField[0]).getDeclaredField(classAndField[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider caches each authority's path roots in its static sCache map; clearing it
        // makes them be read again, as in a new process.
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
    }

    /** Steps of a test that may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app pointed at a closed port of this machine, then at the server again. */
    protected static void withServerOutOfReach(Steps steps) throws Exception {
        System.setProperty(ApiUrls.API_HOST_PROPERTY, "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            // finally restores the server URL even when the steps throw, so later steps and tests
            // reach the server again.
            System.setProperty(ApiUrls.API_HOST_PROPERTY, server.getUrl());
        }
    }

    /** Signs the user in with a session of the server's, as the accounts' login does. */
    protected static void signIn(Context context, int userId) {
        // The account's name is "user" followed by the id, so id 7 gives "user7"; its session id
        // is opened on the server, so the app's requests carry a session the server knows.
        UserAccount account = new UserAccount("user" + userId);
        account.setUid(userId);
        account.setSessionId(server.openSession(userId));
        UserSession.getInstance(context).saveQuavavelLogin(account);
    }
}
