/*
 * A lazily made, process-wide singleton. getInstance is synchronized, so two threads can't create
 * two pools. The cached pool starts threads on demand and reuses idle ones, so a job never waits
 * for a free thread.
 */
package net.sdk.common.lib.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide pool for short background jobs, such as reading a download's headers.
 */
public class ThreadPool {

	private static ThreadPool instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
