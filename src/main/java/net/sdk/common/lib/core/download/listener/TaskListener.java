/*
 * Has the same events as DownloadListener, with failure named onError; onProgress takes offset,
 * total, percent and speed, in that order.
 */
package net.sdk.common.lib.core.download.listener;

import net.sdk.common.lib.core.download.model.DownloadInfo;

/**
 * What a downloader tells the listeners registered with it. Speed is in bytes per second.
 */
public interface TaskListener {

	void onAdded(DownloadInfo downloadInfo);

	void onStarted(DownloadInfo downloadInfo);

	void onPaused(DownloadInfo downloadInfo);

	void onCompleted(DownloadInfo downloadInfo);

	void onError(DownloadInfo downloadInfo);

	void onProgress(DownloadInfo downloadInfo, long offset, long total, int progress, long speed);
}
