/*
 * Lifecycle states of a download, with a lookup from a stored ordinal back to its constant.
 */
package com.norridor.nohelper.entity;

public enum DownloadStatus {
	PENDING, DOWNLOADING, PAUSED, FAILED, FINISHED, DISABLE;
	/**
	 * Scans the constants in order; a value outside 0 to 5 returns null.
	 */
	public static DownloadStatus fromOrdinal(int value) {
		DownloadStatus result = null;
		DownloadStatus[] values = DownloadStatus.values();
		for (DownloadStatus status : values) {
			if (status.ordinal() == value) {
				result = status;
				break;
			}
		}
		return result;
	}
}
