/*
 * Static helper that hands an apk url to the AppDownloader singleton for the given context, so
 * callers need not fetch the downloader themselves.
 */
package com.norridor.android.manager;

import android.content.Context;

import com.norridor.android.download.AppDownloader;

public class ApkFileHelper {

    /**
     * Drops the download record of this apk url from the list and the saved records; a finished
     * download's file stays.
     */
    public static void removeApkRecord(Context context, String apkUrl) {
        AppDownloader.getInstance(context).removeTask(apkUrl);
    }
}
