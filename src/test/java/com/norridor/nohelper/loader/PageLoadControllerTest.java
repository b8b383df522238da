/*
 * Tests PageLoadController and DataLoader against a route added to the shared stub server. The
 * route counts its hits and answers either success or a failure carrying the static `code`, and
 * both are reset before each test. Page records what the controller reports. The first test shows
 * that a reply with any code arrives as a result and only a transport failure reaches onError. The
 * second shows how DataLoader's cache flag decides between the stored reply and a new server call,
 * and that an old disk entry is fetched again.
 */
package com.norridor.nohelper.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.base.LoadStateListener;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;

import net.android.common.request.JsonRequest;
import net.android.common.request.RequestProtocol;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** Pages and one-off calls load through the app's request queue against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PageLoadControllerTest extends WithStubServer {

    /** The code that the test page answers with. */
    private static volatile int code;
    /**
     * Counts the calls the route really received; tests compare it to tell a cached reply from a
     * fetched one.
     */
    private static final AtomicInteger hits = new AtomicInteger();

    @BeforeClass
    public static void addTestPage() {
        // Added once in @BeforeClass because the server is shared and static. The handler reads
        // `code` when each call arrives, so a change made between loads applies to the next reply.
        server.route("/test/page/", call -> {
            hits.incrementAndGet();
            return code == 0 ? StubServer.ok(null) : StubServer.fail(code, "error");
        });
    }

    @Before
    public void resetPage() {
        // Both are reset before every test, so neither test depends on the other's leftovers.
        code = 0;
        hits.set(0);
    }

    /** Records what the controller reports. */
    static class Page implements LoadStateListener<OwJsonBaseImpl> {
        /**
         * Not final, so a test can repoint later loads; createProtocol reads it on every call.
         */
        String url = server.getUrl() + "/test/page/";
        final List<OwJsonBaseImpl> results = new ArrayList<>();
        final List<Boolean> succeeded = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();

        public RequestProtocol<OwJsonBaseImpl> createProtocol(boolean isFirstPage) {
            // The same request is built for first and later pages.
            return new JsonRequest<>(url, OwJsonBaseImpl.class);
        }

        public void onError(Exception exception) {
            errors.add(exception);
        }

        public void showLoadingState(boolean loading, boolean isFirstPage) {
        }

        public void logLoadResult(boolean fromNetwork, boolean ok, boolean isFirstPage) {
        }

        /**
         * Each reply is stored together with its ok flag; only this method and onError record
         * anything.
         */
        public void logResult(boolean fromNetwork, boolean ok, boolean isFirstPage, int errorCode, OwJsonBaseImpl data) {
            results.add(data);
            succeeded.add(ok);
        }

        /**
         * Always reports no data.
         */
        public boolean hasData() {
            return false;
        }
    }

    @Test
    public void pageLoadsAndNetworkFailuresReachErrorCallback() throws Exception {
        Page page = new Page();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageLoadController<OwJsonBaseImpl> controller = new PageLoadController<>(activity, page,
                (json, clazz) -> ApiUrls.fromJson(json, clazz), "page", true);

        controller.loadFirstPage();
        Await.until(() -> page.results.size() == 1);
        assertTrue(page.succeeded.get(0));
        // The success reply is parsed with code 0, and the controller reports success.
        assertEquals(0, page.results.get(0).getCode());
        assertTrue(controller.isSuccess());

        // A reply with another code still reaches the listener with its result.
        code = 7;
        // With code 7 the reply still counts as ok and carries 7, and onError is never called.
        controller.loadFirstPage();
        Await.until(() -> page.results.size() == 2);
        assertTrue(page.succeeded.get(1));
        assertEquals(7, page.results.get(1).getCode());
        assertTrue(page.errors.isEmpty());

        // A dead server.
        page.url = "http://127.0.0.1:1/test/page/";
        // Port 1 on the loopback address refuses the connection. The error is a NetworkException
        // and isSuccess turns false, while hits stays at 2 because the stub was never reached.
        controller.loadFirstPage();
        Await.until(() -> page.errors.size() == 1);
        assertTrue(page.errors.get(0) instanceof NetworkException);
        assertFalse(controller.isSuccess());
        assertEquals(2, hits.get());
    }

    @Test
    public void cachedReplyIsServedAgainWhileCacheIsOn() throws Exception {
        // A query of its own keeps this URL apart from other loads of the route.
        String url = server.getUrl() + "/test/page/?cached";
        List<OwJsonBaseImpl> replies = new ArrayList<>();
        ResultListener<OwJsonBaseImpl> listener = replies::add;
        // Any error fails the test at once.
        ErrorListener failure = error -> { throw new AssertionError(error); };

        DataLoader.getInstance().load(new JsonRequest<>(url, OwJsonBaseImpl.class), true, listener, failure);
        Await.until(() -> replies.size() == 1);
        code = 5;
        // Although the route now answers 5, the cached load returns the stored code 0 and hits
        // stays at 1.
        DataLoader.getInstance().load(new JsonRequest<>(url, OwJsonBaseImpl.class), true, listener, failure);
        Await.until(() -> replies.size() == 2);
        assertEquals(0, replies.get(1).getCode());
        assertEquals(1, hits.get());

        // With caching off the server is asked again: the reply is 5 and hits rises to 2.
        DataLoader.getInstance().load(new JsonRequest<>(url, OwJsonBaseImpl.class), false, listener, failure);
        Await.until(() -> replies.size() == 3);
        assertEquals(5, replies.get(2).getCode());
        assertEquals(2, hits.get());

        // Past the disk cache's hour the entry is gone: the cache asks the server again.
        File cached = RequestManager.CacheManager.getInstance().diskCache.get("0:" + url);
        assertTrue(cached.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000));
        DataLoader.getInstance().load(new JsonRequest<>(url, OwJsonBaseImpl.class), true, listener, failure);
        Await.until(() -> replies.size() == 4);
        assertEquals(5, replies.get(3).getCode());
        // The stale entry is not used: the load with caching on reaches the server, gets 5, and
        // hits rises to 3.
        assertEquals(3, hits.get());
    }
}
