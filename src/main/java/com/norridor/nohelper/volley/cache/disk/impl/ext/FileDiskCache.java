package com.norridor.nohelper.volley.cache.disk.impl.ext;

import com.norridor.nohelper.volley.cache.disk.naming.Md5FileNamer;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache of at most maxSize bytes and maxCount files (0 means no limit); reserveDir is used
 * when cacheDir cannot be written.
 */
public class FileDiskCache extends LruDiskCache {

    public FileDiskCache(File cacheDir, File reserveDir, Md5FileNamer fileNamer, long maxSize, int maxCount) throws IOException {
        super(cacheDir, reserveDir, fileNamer, maxSize, maxCount);
    }
}
