package com.norridor.nohelper.stats;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norridor.android.cache.CacheDatabase;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.request.ConfigFetchTask;

import net.b.a.a.a.task.AsyncExecutor;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The download switch follows the config that the server hands out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.API_HOST_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Drops a singleton that an earlier test's application left behind. */
    private static void clearInstance(Class<?> type) throws ReflectiveOperationException {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void downloadSwitchFollowsServerConfig() throws Exception {
        clearInstance(ConfigManager.class);
        clearInstance(CacheDatabase.class);
        clearInstance(RequestManager.class);
        Application app = RuntimeEnvironment.getApplication();
        server.state().getAsJsonObject("config").addProperty("download", false);

        ConfigManager manager = ConfigManager.getInstance(app);
        Await.until(() -> !manager.isDownloadEnabled());

        server.state().getAsJsonObject("config").addProperty("download", true);
        AsyncExecutor.execute(new ConfigFetchTask(app));
        Await.until(manager::isDownloadEnabled);
        assertTrue(manager.isDownloadEnabled());
    }
}
