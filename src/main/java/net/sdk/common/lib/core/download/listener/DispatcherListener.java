/*
 * DownloadExecutor and DownloadWorker call these from their own threads as a download is queued,
 * starts, ends or advances.
 */
package net.sdk.common.lib.core.download.listener;

import net.sdk.common.lib.core.download.model.DownloadInfo;

/**
 * What a worker reports while it runs.
 */
public interface DispatcherListener {

	void dispatchAdded(DownloadInfo downloadInfo);

	void dispatchStarted(DownloadInfo downloadInfo);

	void dispatchFailed(DownloadInfo downloadInfo);

	void dispatchPaused(DownloadInfo downloadInfo);

	void dispatchCompleted(DownloadInfo downloadInfo);

	/**
	 * progress is a whole percent and stays 0 when the total is unknown; speed is in bytes per
	 * second; total is -1 when unknown.
	 */
	void dispatchProgress(DownloadInfo downloadInfo, int progress, long speed, long offset,
			long total);
}
