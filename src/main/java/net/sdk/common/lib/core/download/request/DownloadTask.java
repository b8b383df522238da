/*
 * Runs on a background thread and opens a connection to the url only to read the response headers.
 * It passes Content-Type and Content-Disposition to the callback so a file name can be chosen
 * before any worker runs. The body is never read, and the connection is closed whatever the
 * outcome.
 */
package net.sdk.common.lib.core.download.request;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sdk.common.lib.core.download.listener.DownloadCallback;
import net.sdk.common.lib.core.download.model.DownloadInfo;

/**
 * Reads a download's response headers before the download starts, for the file name that
 * Content-Disposition gives, then reports to the callback.
 */
public class DownloadTask implements Runnable {

	private static final int TIMEOUT = 15000;

	private final DownloadCallback callback;
	private final String url;
	private final String fileName;

	public DownloadTask(Context context, DownloadCallback callback, String url, String fileName) {
		this.callback = callback;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		runTask();
	}

	public void runTask() {
		DownloadInfo downloadInfo = new DownloadInfo(url, fileName);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// getResponseCode sends the request and waits for the status line and headers.
			int code = connection.getResponseCode();
			// Only codes from 400 up count as failures.
			if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
				throw new IOException("HTTP " + code);
			}
			callback.onTaskReady(this, downloadInfo, connection.getContentType(),
					connection.getHeaderField("Content-Disposition"), fileName);
		} catch (Throwable e) {
			callback.onTaskError(this, downloadInfo);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// Runs on every path, so the callback always learns the task has ended.
			callback.onTaskFinished(this);
		}
	}
}
