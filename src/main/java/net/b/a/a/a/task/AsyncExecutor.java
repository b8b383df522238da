/*
 * Starts an AsyncTask on the shared thread-pool executor where the platform allows, otherwise with
 * plain execute; any exception from starting it is swallowed.
 */
package net.b.a.a.a.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class AsyncExecutor {
	@SuppressLint("NewApi")
	public static <P, T extends AsyncTask<P, ?, ?>> void execute(T task, P... params) {  
		try {
			// executeOnExecutor is only available from API level 11
			if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// Since Honeycomb, plain execute runs tasks one at a time on a serial executor, so
				// the pool executor lets several tasks run in parallel.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				task.execute(params);
			}
		} catch (Throwable e) {
		}
		
	}
}
