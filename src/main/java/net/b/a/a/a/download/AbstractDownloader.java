/*
 * Plugs TaskListener listeners into DownloadManager. For each lifecycle event, DownloadManager
 * calls one of the final before or prepare hooks here, which hands off to the matching abstract
 * handle method of a concrete subclass. It then calls a notify method once per registered
 * listener, which casts the listener to TaskListener and forwards the event through an overridable
 * report method. Because DownloadManager is extended as a raw type, its listener parameter erases
 * to Object, so the notify methods must cast.
 */
package net.b.a.a.a.download;

import android.content.Context;

import net.sdk.common.lib.core.download.listener.TaskListener;
import net.sdk.common.lib.core.download.model.DownloadInfo;

public abstract class AbstractDownloader extends DownloadManager {

	 

	public AbstractDownloader(Context context) {
		super(context);
	}
	 
	protected abstract void handleCompletion(DownloadInfo downloadInfo);

	protected abstract void handleAdded(DownloadInfo downloadInfo);

	protected abstract void handleStart(DownloadInfo downloadInfo);

	protected abstract void handlePause(DownloadInfo downloadInfo);
	
	protected abstract void handleFailure(DownloadInfo downloadInfo);

	@Override
	protected void notifyAdded(Object listener, DownloadInfo downloadInfo) {
		// A listener that is not a TaskListener makes this cast throw; DownloadManager's
		// per-listener catch swallows it, so that listener is skipped and the rest are still told.
		reportAdded((TaskListener)listener, downloadInfo);
	}
	
	
	@Override
	protected void notifyStarted(Object listener, DownloadInfo downloadInfo) {
		reportStarted((TaskListener)listener, downloadInfo);
	}
	
	@Override
	protected void notifyFailed(Object listener, DownloadInfo downloadInfo) {
		// A failed download reaches TaskListener as onError, not as a failure callback.
		reportError((TaskListener)listener, downloadInfo);
	}
	 
	@Override
	protected void notifyPaused(Object listener, DownloadInfo downloadInfo) {
		reportPaused((TaskListener)listener, downloadInfo);
	}
 
	@Override
	protected void notifyCompleted(Object listener, DownloadInfo downloadInfo) {
		reportCompleted((TaskListener)listener, downloadInfo);
	}
	@Override
	protected void notifyProgress(Object listener, DownloadInfo downloadInfo,
			long offset, long total, int progress, long speed) {
		reportProgress((TaskListener)listener, downloadInfo, offset, total, progress, speed);
	}

	@Override
	protected final void beforeAdd(DownloadInfo downloadInfo) {
		handleAdded(downloadInfo);
	} 
	
	@Override
	protected final void beforeStart(DownloadInfo downloadInfo) {
		handleStart(downloadInfo);
	} 

	@Override
	protected final void beforePause(DownloadInfo downloadInfo) {
		handlePause(downloadInfo);
	}
	
	@Override
	protected final void beforeFail(DownloadInfo downloadInfo) {
		handleFailure(downloadInfo);
	}
	
	@Override
	protected final void prepareCompletion(DownloadInfo downloadInfo) {
		handleCompletion(downloadInfo);
	}
	
	@Override
	protected boolean isApkUrl(String url) {
		boolean res = false;
		try {
			res = url.trim().toLowerCase().endsWith(".apk");
		} catch (Throwable e) {
		}
		return res;
	}
	
	protected void reportError(TaskListener downloadListener, DownloadInfo downloadInfo) { 
		downloadListener.onError(downloadInfo);
	}
	 
	
	protected void reportCompleted(TaskListener listener, DownloadInfo downloadInfo) {
		listener.onCompleted(downloadInfo);
	}

	protected void reportPaused(TaskListener listener, DownloadInfo downloadInfo) {
		listener.onPaused(downloadInfo);
	}

	protected void reportAdded(TaskListener listener, DownloadInfo downloadInfo) {
		listener.onAdded(downloadInfo);
	}

	protected void reportProgress(TaskListener listener, DownloadInfo downloadInfo,
			long offset, long total, int progress, long speed) {
		listener.onProgress(downloadInfo, offset, total, progress, speed);
	}

	protected void reportStarted(TaskListener listener, DownloadInfo downloadInfo) {
		listener.onStarted(downloadInfo);
	}

}
