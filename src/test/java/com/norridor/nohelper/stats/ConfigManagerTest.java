/*
 * Checks that ConfigManager's download switch tracks the "download" flag in the stub server's
 * config. The test edits server.state() and then runs a ConfigFetchTask through AsyncExecutor, so
 * that each new value reaches the manager; it checks the switch going off and then on again.
 */
package com.norridor.nohelper.stats;

import android.app.Application;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.request.ConfigFetchTask;

import net.b.a.a.a.task.AsyncExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download switch follows the config that the server hands out. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest extends WithStubServer {

    @Test
    public void downloadSwitchFollowsServerConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager manager = ConfigManager.getInstance(app);
        // This first check starts the test from the switch being on, so the later check for off
        // shows that a fetch turned it off rather than finding it off already.
        Await.until(manager::isDownloadEnabled);

        server.state().getAsJsonObject("config").addProperty("download", false);
        // The fetch is run only after the edit, so it reads the value just written; the state edit
        // alone is never awaited on.
        AsyncExecutor.execute(new ConfigFetchTask(app));
        Await.until(() -> !manager.isDownloadEnabled());

        server.state().getAsJsonObject("config").addProperty("download", true);
        AsyncExecutor.execute(new ConfigFetchTask(app));
        Await.until(manager::isDownloadEnabled);
    }
}
