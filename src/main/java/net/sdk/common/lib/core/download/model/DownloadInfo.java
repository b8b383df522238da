/*
 * Shared by the threads that look up, download and check one file. The fields set after creation
 * are volatile, so a value set on one thread is seen by the others.
 */
package net.sdk.common.lib.core.download.model;

import java.io.File;

/**
 * One download: its url (the key), the file it is written to, and what a finished file is
 * checked against: an md5 when one is known, else the total size the server announced.
 */
public class DownloadInfo {

	private final String url;
	private final String fileName;
	/**
	 * No constructor sets this, so it stays null until setFile.
	 */
	private volatile File file;
	private volatile String md5;
	/**
	 * Stays 0 until a worker learns a length from the server.
	 */
	private volatile long totalSize;

	public DownloadInfo(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	public boolean isValid() {
		// A null, empty or blank url is invalid.
		return url != null && url.trim().length() > 0;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
}
