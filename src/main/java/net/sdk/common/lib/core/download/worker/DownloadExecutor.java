/*
 * One static pool serves all downloads. submit reports the worker as added on the caller's thread
 * before queuing it.
 */
package net.sdk.common.lib.core.download.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download workers, two at a time; the others wait in order, reported as added.
 */
public class DownloadExecutor {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

	public static void submit(DownloadWorker worker) {
		worker.listener.dispatchAdded(worker.info);
		POOL.execute(worker);
	}
}
