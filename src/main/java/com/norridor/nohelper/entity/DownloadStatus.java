package com.norridor.nohelper.entity;

public enum DownloadStatus {
	PENDING, DOWNLOADING, PAUSED, FAILED, FINISHED, DISABLE;
	public static DownloadStatus fromOrdinal(int value) {
		DownloadStatus result = null;
		DownloadStatus[] values = DownloadStatus.values();
		for (DownloadStatus temp : values) {
			if (temp.ordinal() == value) {
				result = temp;
				break;
			}
		}
		return result;
	}
}
