/*
 * Each event carries the download it concerns. onProgress takes offset and total before progress
 * and speed, which is a different order from DispatcherListener.
 */
package net.sdk.common.lib.core.download.listener;

import net.sdk.common.lib.core.download.model.DownloadInfo;

/**
 * The events of one download, as the dispatcher relays them from its worker.
 */
public interface DownloadListener {

	void onAdded(DownloadInfo downloadInfo);

	void onStarted(DownloadInfo downloadInfo);

	void onFailed(DownloadInfo downloadInfo);

	void onPaused(DownloadInfo downloadInfo);

	void onCompleted(DownloadInfo downloadInfo);

	void onProgress(DownloadInfo downloadInfo, long offset, long total, int progress, long speed);
}
