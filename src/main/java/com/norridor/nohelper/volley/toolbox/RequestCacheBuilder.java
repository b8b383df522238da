/*
 * Collects a context and an optional disk cache; build then sizes the memory tier from the app's
 * memory class and creates a RequestCache.
 */
package com.norridor.nohelper.volley.toolbox;

import android.app.ActivityManager;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/**
 * Builds the request queue's cache: an eighth of the app's memory class in memory, in front of
 * the given disk cache (none if it is null).
 */
public class RequestCacheBuilder {

    private Context context;
    private DiskCache diskCache;

    public RequestCacheBuilder(Context context) {
        // Only the application context is kept, so the builder never holds an activity.
        this.context = context.getApplicationContext();
    }

    public RequestCacheBuilder setDiskCache(DiskCache diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public RequestCache build() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes: a class of 64 gives 64 × 1024 × 1024 / 8 = 8,388,608,
        // the byte limit RequestCache applies to response bodies.
        int memorySize = activityManager.getMemoryClass() * 1024 * 1024 / 8;
        return new RequestCache(memorySize, diskCache);
    }
}
