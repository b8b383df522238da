/*
 * Base Application that installs MultiDex as soon as the context attaches. Its onCreate builds a
 * three-thread worker pool and a disk-backed request cache that feed a RequestManager. It also
 * owns the lifecycle of PollNoticeService: startPollService starts and binds it,
 * PollServiceConnection stores the bound service in pollService, and stopPollService tears it down
 * only once that field is set. serviceIntent and pollService are package-private because
 * PollServiceConnection reads and clears them.
 */
package com.norridor.nohelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.multidex.MultiDex;

import com.norridor.nohelper.network.QueueType;
import com.norridor.nohelper.network.RequestManager;
import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;
import com.norridor.nohelper.volley.cache.disk.impl.ext.BoundedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.norridor.nohelper.volley.toolbox.CacheDirs;
import com.norridor.nohelper.volley.toolbox.RequestCache;
import com.norridor.nohelper.volley.toolbox.RequestCacheBuilder;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends Application {

    private static final QueueType queueType = QueueType.FIFO;

    private RequestManager requestManager;
    private Executor executor;
    /**
     * 52428800 is 50 × 1024 × 1024.
     */
    private long diskCacheSize = 52428800;
    private long diskCacheTtl = 3600000;
    private DiskCache diskCache;

    Intent serviceIntent;
    PollNoticeService pollService;
    private ServiceConnection serviceConnection;

    /**
     * Falls back to the base cache directory when the "volley" subdirectory neither exists nor can
     * be created.
     */
    private static File getVolleyCacheDir(Context context) {
        File base = CacheDirs.getCacheDirectory(context, false);
        File file = new File(base, "volley");
        if (file.exists() || file.mkdir()) {
            return file;
        }
        return base;
    }

    /**
     * Core and maximum sizes are equal and keep-alive is 0, so the pool is fixed at numThreads and
     * extra tasks wait in the queue. LIFO runs the newest queued task first, while FIFO runs the
     * oldest first.
     */
    public static Executor createExecutor(int numThreads, int threadPriority,
                                          QueueType queueType) {
        boolean lifo = queueType == QueueType.LIFO;
        BlockingQueue<Runnable> taskQueue = lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingDeque<Runnable>();
        return new ThreadPoolExecutor(numThreads, numThreads, 0L, TimeUnit.MILLISECONDS, taskQueue, createThreadFactory(threadPriority));
    }

    private static ThreadFactory createThreadFactory(int threadPriority) {
        return new PriorityThreadFactory(threadPriority);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate, so classes in secondary dex files can be loaded from there
        // on.
        MultiDex.install(this);
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * Normally built in onCreate already. This lazy path covers calls made before that.
     */
    public Executor getExecutor() {
        if (executor == null) {
            executor = createExecutor(3, 4, queueType);
        }

        return executor;
    }

    /**
     * startService keeps the service alive after an unbind, and binding with BIND_AUTO_CREATE
     * delivers the binder later, so pollService is filled asynchronously by PollServiceConnection.
     */
    public void startPollService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, PollNoticeService.class);
        }

        if (serviceConnection == null) {
            serviceConnection = new PollServiceConnection(this);
        }

        startService(serviceIntent);
        try {
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // bind failures are ignored
        }
    }

    public void stopPollService() {
        // Does nothing until the connection has delivered pollService, so a stop issued right
        // after a start leaves the service running.
        if (pollService != null && serviceIntent != null && serviceConnection != null) {
            unbindService(serviceConnection);
            stopService(serviceIntent);
            if (pollService != null) {
                // Runs the service's teardown right away: stop polling, send STOP, and unregister
                // the receiver.
                pollService.onDestroy();
            }
            // Cleared so the next startPollService builds a fresh intent and connection.
            serviceConnection = null;
            serviceIntent = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (executor == null) {
            executor = createExecutor(3, 4, queueType);
        }

        Md5FileNameGenerator md5FileNamer = new Md5FileNameGenerator();
        File volleyCacheDir = getVolleyCacheDir(this);
        File requestCacheDir = CacheDirs.getRequestCacheDirectory(this);
        try {
            // If the cache cannot be opened, diskCache stays null and the request cache is built
            // with a null disk cache.
            diskCache = new BoundedDiskCache(new LruDiskCache(requestCacheDir, volleyCacheDir,
                    md5FileNamer,
                    diskCacheSize, 0), diskCacheTtl);
        } catch (IOException e) {
            L.e("%s", e.toString());
        }

        RequestCache requestCache = new RequestCacheBuilder(this).setDiskCache(diskCache).build();
        requestManager = new RequestManager(getApplicationContext(), requestCache);

    }
}
