/*
 * Runs a page's load cycle. startLoad asks the listener for a protocol and queues a ParserLoader.
 * Parsed responses come back through LoadResultCallback to onLoadResult, and failures come to
 * onError. The busy flag lets one load run at a time; a result, an error, cancelLoad or a null
 * protocol clears it. pauseTags holds flags that LoadOrderTask waits on as monitors, and
 * markResumed, releaseWaiter and cancelLoad set them and wake the waiters.
 */
package com.norridor.nohelper.loader;

import android.app.Activity;
import android.content.Context;

import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.network.ErrorListener;
import com.norridor.nohelper.network.volley.ProtocolRequest;
import com.norridor.nohelper.base.LoadStateListener;
import com.norridor.nohelper.network.RequestManager;

import net.android.common.json.BaseJson;
import net.android.common.request.RequestProtocol;
import net.b.a.a.a.log.AppLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class PageLoadController<ProtocolJson extends BaseJson> implements ErrorListener {

    protected JsonParser<ProtocolJson> parser;
    protected LoadStateListener<ProtocolJson> listener;
    protected ProtocolRequest<ProtocolJson> loader;
    private String loadKey;
    private NetworkError loadState;
    /**
     * loading changes only through setLoading, and busy guards the load starters. errorOccurred
     * records a NetworkException until the next result. While paused, reload leaves LoadingPaused
     * alone.
     */
    private boolean loading = false, busy = false, errorOccurred = false, paused = false;
    /** Set by cancelLoad: the page is gone, so an ordered load still waiting reloads nothing. */
    private volatile boolean cancelled = false;
    /**
     * The constructor seeds the two tags below with false; their AtomicBooleans double as
     * wait/notify locks.
     */
    private Map<Object, AtomicBoolean> pauseTags = Collections.synchronizedMap(new HashMap<Object, AtomicBoolean>());
    public static final String LoadingPaused = "loadingPaused";
    public static final String ImmediatelyUpdateFromNetPaused = "ImmediatelyUpdateFromNetPaused";
    protected Context context;
    private Executor executor;
    /**
     * Starts true, but the constructor overrides it. reload and loadFirstPage pass it to startLoad
     * as the protocol's refresh setting.
     */
    private boolean refresh = true;

    public PageLoadController() {
    }

    public PageLoadController(Activity activity, LoadStateListener listener, JsonParser parser
            , String loadKey, boolean refresh) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
        this.loadKey = loadKey;
        this.parser = parser;
        this.refresh = refresh;

        pauseTags.put(LoadingPaused, new AtomicBoolean(false));
        pauseTags.put(ImmediatelyUpdateFromNetPaused, new AtomicBoolean(false));

        executor = AppInstance.getInstance().getExecutor();
    }


    @Override
    public void onError(NetworkError state) {

        // Only a NetworkException makes isSuccess false; other errors still reach the listener
        // below.
        if (state instanceof NetworkException) {
            errorOccurred = true;
        }

        loadState = state;
        dispatchState(false, true);
        finishLoad(true, false, true);
        // busy is cleared after the listener callbacks, so a reload requested from within them is
        // ignored.
        busy = false;
    }


    public void cancelLoad() {
        if (loader != null) {
            loader.cancel();
        }
        setLoading(false);
        busy = false;
        // Lets an ordered load that still waits for this page's first result go.
        cancelled = true;
        // Clearing LoadingPaused and setting the update flag satisfies both waits of
        // LoadOrderTask, which then sees cancelled and reloads nothing.
        markResumed(LoadingPaused);
        releaseWaiter(ImmediatelyUpdateFromNetPaused, false);
    }

    public boolean isCancelled() {
        return cancelled;
    }


    public boolean isBusy() {
        return busy;
    }


    public void markPaused(Object tag) {
        // For an unknown tag, creates the flag already set, so later markResumed and releaseWaiter
        // calls find it.
        if (pauseTags.get(tag) == null) {
            pauseTags.put(tag, new AtomicBoolean(true));
        } else {
            pauseTags.get(tag).set(true);
        }
    }


    public boolean isLoading() {
        return loading;
    }

    public boolean isSuccess() {
        return !errorOccurred;
    }

    public void finishLoad(boolean fromNetwork, boolean succeeded, boolean isFirstPage) {

        listener.logLoadResult(fromNetwork, succeeded, isFirstPage);
        if (fromNetwork) {
            // Only a network failure while the listener holds no data is shown as an error; cache
            // results and successes are only logged.
            if (!succeeded && !listener.hasData()) {
                listener.onError(loadState);
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void reload(boolean isFirstPage) {

        AppLogger.formatInfo("network", "%s", "重置网络");
        // Ignored while busy. It always loads the first page, and its argument becomes startLoad's
        // cacheEnabled; for example, reload(false) queues an uncached first-page request.
        if (!busy) {
            busy = true;
            if (!paused) {
                markPaused(LoadingPaused);
            }
            startLoad(true, refresh, isFirstPage);
        }
    }


    public boolean isPaused() {
        return paused;
    }

    public void dispatchState(boolean loading, boolean isFirstPage) {
        listener.showLoadingState(loading, isFirstPage);
    }

    public void dispatchResult(boolean logFromNetwork, boolean logSucceeded, boolean isFirstPage, int errorCode, ProtocolJson result) {
        if (listener != null) {
            listener.logResult(logFromNetwork, logSucceeded, isFirstPage, errorCode, result);
        }
    }

    void onLoadResult(boolean isFirstPage, boolean logFromNetwork, int errorCode, ProtocolJson result) {

        // Any response that arrives counts as success, so the result is reported with succeeded
        // true whatever errorCode is.
        errorOccurred = false;

        // The result goes to the listener before finishLoad and dispatchState, so hasData already
        // reflects it when the state view is updated.
        dispatchResult(logFromNetwork, !errorOccurred, isFirstPage, errorCode, result);

        finishLoad(logFromNetwork, !errorOccurred, isFirstPage);

        dispatchState(false, isFirstPage);

        busy = false;
    }


    public void markResumed(Object tag) {
        if (pauseTags.get(tag) != null) {
            AtomicBoolean atomic = pauseTags.get(tag);
            synchronized (atomic) {
                atomic.set(false);
                // notifyAll wakes every LoadOrderTask waiting on this tag; an unknown tag is
                // ignored.
                atomic.notifyAll();
            }
        }
    }

    public void releaseWaiter(Object tag, boolean needIngoreReady) {
        if (pauseTags.get(tag) != null) {
            AtomicBoolean atomic = pauseTags.get(tag);
            synchronized (atomic) {
                atomic.set(true);
                // notify wakes at most one thread waiting on this flag, which LoadOrderTask reads
                // as set before reloading.
                atomic.notify();
            }
        }
    }

    public void loadFirstPage() {
        if (!busy) {
            busy = true;
            startLoad(true, refresh, true);
        }
    }

    public void loadMore() {
        if (!busy) {
            busy = true;
            // A following page, with no refresh and the cache enabled.
            startLoad(false, false, true);
        }
    }

    /**
     * refresh becomes the protocol's refresh setting. When it is set, this request's cached entry is
     * removed from the memory and disk caches before the request is queued.
     */
    public void startLoad(boolean isFirstPage, boolean refresh, boolean cacheEnabled) {
        // The loading state is shown before the protocol is built.
        dispatchState(true, isFirstPage);

        RequestProtocol<ProtocolJson> protocol = listener.createProtocol(isFirstPage);

        if (protocol != null) {
            protocol.setRefresh(refresh);
            // The new request replaces loader, so cancelLoad and LoadResultCallback refer to the
            // latest one.
            loader = new ParserLoader(this, protocol,
                    new LoadResultCallback(this, isFirstPage), this);

            loader.setCacheEnabled(cacheEnabled);

            if (protocol.isRefresh()) {
                // 清除该请求已缓存的数据
                RequestManager.CacheManager.getInstance().memoryCache.remove(loader.getCacheKey());
                RequestManager.CacheManager.getInstance().diskCache.remove(loader.getCacheKey());
            }
            // The request is added under loadKey, the page key given to the constructor.
            RequestManager.add(loader, loadKey);
        } else {
            // Without a protocol, the loading state is reset and busy cleared; otherwise every
            // later load would be ignored.
            dispatchState(false, isFirstPage);
            busy = false;
        }
    }

    public void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public Map<Object, AtomicBoolean> getPauseTags() {
        if (pauseTags == null) {
            pauseTags = Collections.synchronizedMap(new HashMap<Object, AtomicBoolean>());
        }
        return pauseTags;
    }


    /**
     * Runs LoadOrderTask on the shared executor, where it blocks that thread until LoadingPaused
     * is cleared and ImmediatelyUpdateFromNetPaused is set, which cancelLoad also does. Nothing
     * runs if no executor is available.
     */
    public void scheduleOrderedLoad() {
        // The executor is fetched again if the constructor got none.
        if (executor == null) {
            executor = AppInstance.getInstance().getExecutor();
        }

        if (executor != null) {
            executor.execute(new LoadOrderTask(this, LoadingPaused, ImmediatelyUpdateFromNetPaused, loadKey));
        }
    }

}
