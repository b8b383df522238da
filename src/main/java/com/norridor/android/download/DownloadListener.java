/*
 * Fed by AppDownloader's relay on each progress event, which involves no status change and no
 * save.
 */
package com.norridor.android.download;

/**
 * Progress of any download, by apk url: percent done and bytes per second. Called on the
 * download's own thread.
 */
public interface DownloadListener {

    void onDownloadProgress(String url, int progress, long speed);
}
