/*
 * Wraps one Volley request queue built over a RequestCache and exposes it through a static
 * instance. Every constructor call replaces that instance and points CacheManager at the new
 * cache's memory and disk levels, so the manager built last serves add, fetch and getInstance.
 * getInstance builds a default manager only when none exists, and add expects one to exist
 * already.
 */
package com.norridor.nohelper.network;

import android.content.Context;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.norridor.nohelper.network.volley.Volley;
import com.norridor.nohelper.volley.toolbox.RequestCache;
import com.norridor.nohelper.volley.toolbox.RequestCacheBuilder;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.util.concurrent.TimeUnit;

/**
 * Holds the app's one request queue, which answers from the given cache where it may.
 */
public class RequestManager {

    private static RequestManager instance;

    private RequestQueue requestQueue;

    public RequestManager(Context context, RequestCache cache) {
        requestQueue = Volley.newRequestQueue(context, cache);
        CacheManager.getInstance().memoryCache = cache.memoryCache;
        CacheManager.getInstance().diskCache = cache.diskCache;
        instance = this;
    }

    /**
     * The manager that the application built; one without a disk cache if there is none yet.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            // The constructor stores itself in instance, so the new object need not be kept here.
            // The queue gets the application context, while the builder gets the context passed
            // in.
            new RequestManager(context.getApplicationContext(), new RequestCacheBuilder(context).build());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Queues the request under tag, on the queue of the manager built last.
     */
    public static void add(Request<?> request, Object tag) {
        request.setTag(tag);
        instance.requestQueue.add(request);
    }

    /**
     * Fetches url on the app's queue, never from the cache, and waits up to 30 seconds for the
     * reply's body; for background threads.
     */
    public static String fetch(Context context, String url) throws Exception {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future is both the listener and the error listener. get returns the body, throws an
        // ExecutionException wrapping the Volley error, or throws a TimeoutException after 30
        // seconds.
        StringRequest request = new StringRequest(url, future, future);
        // The request is neither read from nor written to the cache, so every call reaches the
        // server.
        request.setShouldCache(false);
        getInstance(context).getRequestQueue().add(request);
        return future.get(30, TimeUnit.SECONDS);
    }

    /**
     * The two levels of the request cache, so that one entry can be dropped from both.
     */
    public static class CacheManager {

        private static CacheManager instance;

        public LruCache<String, Cache.Entry> memoryCache;
        public DiskCache diskCache;

        public static synchronized CacheManager getInstance() {
            if (instance == null) {
                instance = new CacheManager();
            }
            return instance;
        }
    }
}
