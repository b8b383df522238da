/*
 * DownloadTask calls either onTaskReady or onTaskError and then always onTaskFinished, all on the
 * task's own thread. DownloadWorker uses the checks inherited from DownloadChecker.
 */
package net.sdk.common.lib.core.download.listener;

import net.sdk.common.lib.core.download.model.DownloadInfo;
import net.sdk.common.lib.core.download.request.DownloadTask;

/**
 * Receives the result of a DownloadTask's header lookup, and checks the files that workers write.
 */
public interface DownloadCallback extends DownloadChecker {

	/**
	 * fileName is the name the task was created with, passed on next to the headers.
	 */
	void onTaskReady(DownloadTask task, DownloadInfo downloadInfo, String contentType,
			String contentDisposition, String fileName);

	void onTaskError(DownloadTask task, DownloadInfo downloadInfo);

	void onTaskFinished(DownloadTask task);
}
