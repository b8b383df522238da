/*
 * Implements Volley's Cache with an LruCache in front of an optional disk cache. put writes an
 * entry to both tiers, serializing it with writeEntry. get asks the disk first, so an entry the
 * disk no longer has (removed, or expired by a wrapper such as BoundedDiskCache) is dropped from
 * memory as well. It then serves the memory copy or falls back to readEntry on the disk file. All
 * public methods synchronize on the cache, and invalidate reuses get and put under the same lock.
 */
package com.norridor.nohelper.volley.toolbox;

import android.util.LruCache;

import com.android.volley.Cache;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The request queue's cache of responses: entries are kept in memory and on disk under the
 * request's cache key. The disk decides how long an entry lives; without a disk cache, entries
 * live in memory only.
 */
public class RequestCache implements Cache {

    /**
     * The limit counts bytes of response bodies only, since sizeOf returns data.length; headers
     * and the other fields are not counted.
     */
    public final LruCache<String, Entry> memoryCache;
    public final DiskCache diskCache;

    public RequestCache(int memorySize, DiskCache diskCache) {
        this.memoryCache = new LruCache<String, Entry>(memorySize) {
            @Override
            protected int sizeOf(String key, Entry entry) {
                // An entry bigger than the whole limit is evicted by LruCache as soon as it is
                // put, which leaves it on disk only.
                return entry.data.length;
            }
        };
        this.diskCache = diskCache;
    }

    @Override
    public synchronized Entry get(String key) {
        File file = diskCache != null ? diskCache.get(key) : null;
        // The disk decides lifetime: a missing file means the entry is gone even if memory still
        // holds it, so the memory copy is removed to match.
        if (diskCache != null && file == null) {
            memoryCache.remove(key);
            return null;
        }
        // Without a disk cache, file is null, so a memory miss falls through readEntry and returns
        // null.
        Entry entry = memoryCache.get(key);
        if (entry == null) {
            entry = readEntry(file);
            if (entry != null) {
                // A disk hit is kept in memory, so the next get skips the file read.
                memoryCache.put(key, entry);
            }
        }
        return entry;
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Memory is written first and keeps the entry even if the disk write fails.
        memoryCache.put(key, entry);
        if (diskCache != null) {
            try {
                diskCache.save(key, new ByteArrayInputStream(writeEntry(entry)), null);
            } catch (IOException e) {
                // writeEntry or save failed, for example because a header over 65535 UTF-8 bytes
                // makes writeUTF throw. The next get then finds no file and drops the memory copy
                // too.
                diskCache.remove(key);
            }
        }
    }

    /**
     * Nothing is loaded up front; get reads entries from disk when it needs them.
     */
    @Override
    public void initialize() {
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // get runs inside this same lock, since synchronized methods are reentrant, and brings a
        // disk-only entry into memory first.
        Entry entry = get(key);
        if (entry != null) {
            // In Volley, softTtl 0 marks the entry as needing a refresh, and with fullExpire a ttl
            // of 0 marks it expired outright.
            entry.softTtl = 0;
            if (fullExpire) {
                entry.ttl = 0;
            }
            // The entry is written back to both tiers, so the changed times also hold on disk.
            put(key, entry);
        }
    }

    @Override
    public synchronized void remove(String key) {
        memoryCache.remove(key);
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }

    @Override
    public synchronized void clear() {
        memoryCache.evictAll();
        if (diskCache != null) {
            diskCache.clear();
        }
    }

    /**
     * Writes, in order: etag as UTF, then serverDate, lastModified, ttl and softTtl as longs, the
     * header count as an int, each header key and value as UTF, the body length as an int, and the
     * body bytes. readEntry must read them in the same order.
     */
    private static byte[] writeEntry(Entry entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // writeUTF cannot take null, so a missing etag is written as an empty string and read back
        // as null.
        out.writeUTF(entry.etag != null ? entry.etag : "");
        out.writeLong(entry.serverDate);
        out.writeLong(entry.lastModified);
        out.writeLong(entry.ttl);
        out.writeLong(entry.softTtl);
        // Null headers are written with a count of zero and read back as an empty map, not as
        // null.
        Map<String, String> headers = entry.responseHeaders != null ? entry.responseHeaders : new HashMap<String, String>();
        out.writeInt(headers.size());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            out.writeUTF(header.getKey());
            out.writeUTF(header.getValue());
        }
        out.writeInt(entry.data.length);
        out.write(entry.data);
        // Closing flushes the DataOutputStream into the byte buffer before its bytes are taken.
        out.close();
        return bytes.toByteArray();
    }

    private static Entry readEntry(File file) {
        if (file == null) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            Entry entry = new Entry();
            entry.etag = in.readUTF();
            // An etag that was already empty before the write also comes back as null.
            if (entry.etag.length() == 0) {
                entry.etag = null;
            }
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            entry.responseHeaders = new HashMap<String, String>();
            for (int i = in.readInt(); i > 0; i--) {
                entry.responseHeaders.put(in.readUTF(), in.readUTF());
            }
            // The stored length sizes the array and readFully fills it exactly; a file that ends
            // early throws EOFException, which gives a null result.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            // Any read failure, including a truncated file, reports a miss instead of throwing.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
