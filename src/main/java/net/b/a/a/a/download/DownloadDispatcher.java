/*
 * Keeps a single shared dispatcher that owns at most one DownloadWorker per url and sends worker
 * events on to every registered DownloadListener. Each DownloadManager registers itself here from
 * its constructor. enqueueWorker creates a worker and submits it to DownloadExecutor unless the
 * url already has one, and cancelWorker cancels and forgets it. Each dispatch method walks the
 * listeners in order; one that throws is logged and skipped, so the rest are still told.
 */
package net.b.a.a.a.download;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sdk.common.lib.core.download.worker.DownloadExecutor;
import net.sdk.common.lib.core.download.worker.DownloadWorker;
import net.sdk.common.lib.core.download.listener.DispatcherListener;
import net.sdk.common.lib.core.download.listener.DownloadCallback;
import net.sdk.common.lib.core.download.listener.DownloadListener;
import net.sdk.common.lib.core.download.model.DownloadInfo;
import net.sdk.common.lib.core.event.ListenerRegistry;
import net.b.a.a.a.log.AppLogger;

class DownloadDispatcher extends  ListenerRegistry<DownloadListener>   implements DispatcherListener {
	 
	private static DownloadDispatcher instance;
	/**
	 * Counts constructor calls; the constructor is private and only getInstance calls it, so
	 * instanceId ends up as 1.
	 */
	private static int instanceCount = 0;
	private int instanceId = 0;
	/**
	 * Keyed by the download url. A concurrent map lets enqueue, cancel and the dispatch removals
	 * use it without a lock.
	 */
	private Map<String, DownloadWorker> workers = null;
	
	
	private DownloadDispatcher() {  
		workers = new ConcurrentHashMap<String, DownloadWorker>();
		instanceCount = instanceCount + 1;
		instanceId = instanceCount;
	}

	/**
	 * Synchronized so two threads cannot each build an instance; if construction throws, null is
	 * returned.
	 */
	public static synchronized DownloadDispatcher getInstance() {
		 
		try {
			if (instance == null) {
				instance = new DownloadDispatcher();
			}
		} catch (Throwable e) {
		}
		return instance;
	}

	public  boolean cancelWorker(Context context,String url) {
		boolean res = false;
		try {
			// Returns true only when the url had a worker, which is cancelled and then dropped
			// from the map; an unknown url gives false.
			if (workers.containsKey(url)) {
				workers.get( url).cancel();
				workers.remove(url);
				res = true;
			} 
		} catch (Throwable e) {
			
		}
		return res;
	 
	}
 
	public  boolean enqueueWorker(Context context,
			DownloadInfo downloadInfo, DownloadCallback callback) {
		boolean res = false;
		try {
			if (downloadInfo != null && downloadInfo.isValid()) {
				// A url that already has a worker reports success without a new worker, so the
				// callback passed on this call is not attached to the running download.
				if (workers.containsKey(downloadInfo.getUrl())) {
					res = true;
				} else {
					DownloadWorker worker = new DownloadWorker(context,
							downloadInfo, callback, this);
					// The worker is put in the map before it is submitted. A fast failure that
					// reaches dispatchFailed then removes a present entry; otherwise a late put
					// could leave a stale entry that blocks every later enqueue of that url.
					workers.put(downloadInfo.getUrl(), worker);
			
					DownloadExecutor.submit(worker);
					res = true;
				}
			} 
		} catch (Throwable e) {
			
		}
		return res;
	}

	/**
	 * Failed, paused and completed drop the url's worker before notifying, so an enqueue that a
	 * listener makes (a retry, a resume) creates a fresh one. Added, started and progress leave it
	 * in the map, where cancelWorker finds it.
	 */
	@Override
	public void dispatchAdded(DownloadInfo downloadInfo) {
		try {
			// With a null info this call throws, and the outer catch ends the method without
			// notifying anyone.
			downloadInfo.getFile();
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				// The size is read once, before the loop starts, and listeners are fetched by
				// index.
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						downloadListener.onAdded(downloadInfo); 
						
					} catch (Throwable e) {
						// AppLogger inherits an empty logError, so the error is dropped and the
						// loop moves on.
						AppLogger.logError("download_", this,e);
					}
				}
			}
		} catch (Throwable e) {

		}
	}

	@Override
	public void dispatchStarted(DownloadInfo downloadInfo) {
		try {
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						downloadListener.onStarted(downloadInfo);
					} catch (Throwable e) {
						AppLogger.logError("download_", this,e);
					}
				}
			}
		} catch (Throwable e) {

		}
	}

	@Override
	public void dispatchFailed(DownloadInfo downloadInfo) {
		try {
			workers.remove(downloadInfo.getUrl());
			downloadInfo.getFile();
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						downloadListener.onFailed(downloadInfo); 
						
					} catch (Throwable e) {
						AppLogger.logError("download_", this,e);
					}
				}
			} 
		} catch (Throwable e) {

		}
	}

	@Override
	public void dispatchPaused(DownloadInfo downloadInfo) {
		try {
			workers.remove(downloadInfo.getUrl());
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						downloadListener.onPaused(downloadInfo);
					} catch (Throwable e) {
						AppLogger.logError("download_", this,e);
					}
				}
			}
		} catch (Throwable e) {

		}
	}
	@Override
	public void dispatchCompleted(DownloadInfo downloadInfo) {
		try {
			workers.remove(downloadInfo.getUrl());
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						downloadListener.onCompleted(downloadInfo);
					} catch (Throwable e) {
						AppLogger.logError("download_", this,e);
					}
				}
			}
		} catch (Throwable e) {

		}
	}

	@Override
	public void dispatchProgress(DownloadInfo downloadInfo, int progress,
			long speed, long offset, long total) {
		try {
			List<DownloadListener> listeners = getListeners();
			if (listeners != null && !listeners.isEmpty()) {
				for (int i = 0, size = listeners.size(); i < size; i++) {
					try {
						DownloadListener downloadListener = listeners.get(i);
						// The dispatcher receives progress, speed, offset, total, but the listener
						// takes offset, total, progress, speed, so the arguments are reordered
						// here.
						downloadListener.onProgress(downloadInfo, offset,
								total, progress, speed);
					} catch (Throwable e) {
						AppLogger.logError("download_", this,e);
						
					}
				}
			}
		} catch (Throwable e) {
		}
	}

}
