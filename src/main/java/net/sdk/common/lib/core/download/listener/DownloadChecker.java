/*
 * DownloadWorker calls isDownloaded before it connects, to skip a finished file. After a transfer
 * it calls both checks to choose between completed and failed.
 */
package net.sdk.common.lib.core.download.listener;

import net.sdk.common.lib.core.download.model.DownloadInfo;

public interface DownloadChecker {

	/**
	 * True when the file is whole: its md5 matches, or its length is the total size.
	 */
	boolean isDownloaded(DownloadInfo downloadInfo);

	/**
	 * True when there is nothing to check the file against, so a transfer that ended cleanly
	 * counts as finished.
	 */
	boolean isFresh(DownloadInfo downloadInfo);
}
