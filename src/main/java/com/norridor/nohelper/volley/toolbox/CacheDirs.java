/*
 * Thin wrappers over Universal Image Loader's StorageUtils that name the directories the app's
 * caches use.
 */
package com.norridor.nohelper.volley.toolbox;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * The app's cache directories.
 */
public class CacheDirs {

    public static File getCacheDirectory(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }

    /**
     * Where responses of requests are cached.
     */
    public static File getRequestCacheDirectory(Context context) {
        // A "request" subdirectory of the app cache directory, kept apart from the other cache
        // files.
        return StorageUtils.getIndividualCacheDirectory(context, "request");
    }
}
