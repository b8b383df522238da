/*
 * run first checks for a finished file, then requests the rest of the file or all of it. It
 * streams the body into the file with transfer and picks the outcome from the DownloadCallback's
 * checks, reporting each stage to the DispatcherListener. cancel may come from any thread: the
 * volatile flag is read before starting, between blocks and after an error, and in each case turns
 * the outcome into paused. DownloadExecutor reads the info and listener fields when it submits a
 * worker.
 */
package net.sdk.common.lib.core.download.worker;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sdk.common.lib.core.download.listener.DispatcherListener;
import net.sdk.common.lib.core.download.listener.DownloadCallback;
import net.sdk.common.lib.core.download.model.DownloadInfo;

/**
 * Downloads one file over HTTP. A file already partly there is continued with a Range request;
 * a server that answers 200 instead of 206 sends the whole file again, which replaces it.
 */
public class DownloadWorker implements Runnable {

	private static final int TIMEOUT = 15000;

	final DownloadInfo info;
	final DispatcherListener listener;
	private final DownloadCallback checker;
	private volatile boolean cancelled;

	public DownloadWorker(Context context, DownloadInfo info, DownloadCallback callback,
			DispatcherListener listener) {
		this.info = info;
		this.checker = callback;
		this.listener = listener;
	}

	/**
	 * The worker stops before it writes its next block and reports the download paused.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// A worker cancelled while still queued reports paused without connecting.
		if (cancelled) {
			listener.dispatchPaused(info);
			return;
		}
		listener.dispatchStarted(info);
		HttpURLConnection connection = null;
		try {
			File file = info.getFile();
			// A file that already passes the check is not downloaded again.
			if (checker.isDownloaded(info)) {
				listener.dispatchCompleted(info);
				return;
			}
			file.getParentFile().mkdirs();
			// The length of a file already on disk is where the download resumes; for example,
			// 120000 bytes give Range bytes=120000-.
			long offset = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (offset > 0) {
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = connection.getResponseCode();
			// 200 means the server ignored the range and is sending every byte, so the file is
			// written from the start.
			if (code == HttpURLConnection.HTTP_OK) {
				offset = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			long length = connection.getContentLengthLong();
			// After a 206 the length covers only the rest; for example, offset 120000 plus 180000
			// sent gives a total of 300000. With no Content-Length the total is -1, and the stored
			// size keeps its old value.
			long total = length < 0 ? -1 : offset + length;
			if (total > 0) {
				info.setTotalSize(total);
			}
			// The stream appends after a 206 and truncates the file after a 200.
			transfer(connection.getInputStream(), new FileOutputStream(file, offset > 0), offset,
					total);
			if (cancelled) {
				listener.dispatchPaused(info);
			} else if (checker.isDownloaded(info) || checker.isFresh(info)) {
				listener.dispatchCompleted(info);
			} else {
				listener.dispatchFailed(info);
			}
		} catch (Throwable e) {
			// An error that comes after cancel is reported as paused, not failed.
			if (cancelled) {
				listener.dispatchPaused(info);
			} else {
				listener.dispatchFailed(info);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Progress is reported each time its whole percent changes; speed is bytes per second of
	 * this run.
	 */
	private void transfer(InputStream in, OutputStream out, long offset, long total)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			long start = System.currentTimeMillis();
			long received = 0;
			int reported = -1;
			int read;
			// The flag is checked after each read, so after a cancel the block just read is not
			// written. The file then ends after the last written block, and the next run resumes
			// from its length.
			while ((read = in.read(buffer)) != -1 && !cancelled) {
				out.write(buffer, 0, read);
				offset += read;
				received += read;
				// For example, 150000 of 300000 bytes gives 50. With an unknown total the value
				// stays 0, so progress is reported only once.
				int progress = total > 0 ? (int) (offset * 100 / total) : 0;
				if (progress != reported) {
					reported = progress;
					// Elapsed time is at least 1 ms, so the first block can't divide by zero.
					// Speed counts only the bytes of this run, not the resumed offset.
					long elapsed = Math.max(1, System.currentTimeMillis() - start);
					listener.dispatchProgress(info, progress, received * 1000 / elapsed, offset,
							total);
				}
			}
		} finally {
			// Both streams are closed on every path, including after a write or read error.
			out.close();
			in.close();
		}
	}
}
