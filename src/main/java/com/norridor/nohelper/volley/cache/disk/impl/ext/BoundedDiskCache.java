/*
 * Wraps another DiskCache with an age limit. Every call goes straight to the wrapped cache, except
 * get, which compares the file's last-modified time with the clock and removes and hides entries
 * past the limit. Nothing runs in the background, so old files stay on disk until they are read.
 */
package com.norridor.nohelper.volley.cache.disk.impl.ext;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a disk cache so that an entry older than ttl milliseconds is dropped when it is read.
 */
public class BoundedDiskCache implements DiskCache {

    private final DiskCache cache;
    /**
     * In milliseconds, compared against System.currentTimeMillis.
     */
    private final long ttl;

    public BoundedDiskCache(DiskCache cache, long ttl) {
        this.cache = cache;
        this.ttl = ttl;
    }

    @Override
    public File getDirectory() {
        return cache.getDirectory();
    }

    @Override
    public File get(String key) {
        File file = cache.get(key);
        // With a ttl of 3,600,000 (one hour), a file written 7,200,000 ms ago is removed and
        // reported missing; one exactly ttl old is still returned.
        if (file != null && System.currentTimeMillis() - file.lastModified() > ttl) {
            cache.remove(key);
            return null;
        }
        return file;
    }

    @Override
    public boolean save(String key, InputStream stream, IoUtils.CopyListener listener) throws IOException {
        // Saving passes straight through, so an entry's age counts from the time the wrapped cache
        // last wrote its file.
        return cache.save(key, stream, listener);
    }

    @Override
    public boolean save(String key, Bitmap bitmap) throws IOException {
        return cache.save(key, bitmap);
    }

    @Override
    public boolean remove(String key) {
        return cache.remove(key);
    }

    @Override
    public void close() {
        cache.close();
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
