/*
 * Starts and cancels downloads by url and passes their lifecycle on to its own listeners.
 * startDownload sends a plain .apk url straight to the shared DownloadDispatcher. Any other url
 * first runs a DownloadTask, which calls back onTaskReady, onTaskError or onTaskFinished;
 * onTaskReady picks the target file through the subclass's PathBuilder and PathResolver and
 * enqueues it. The dispatcher then calls this manager's DownloadListener methods, each of which
 * runs a subclass hook and then the notify method for each listener. isDownloaded and isFresh
 * answer DownloadChecker questions from the info's md5 and total size.
 */
package net.b.a.a.a.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.common.lib.base.android.util.StringHelper;
import net.sdk.base.core.lib.crypto.Md5Utils;
import net.sdk.common.lib.core.download.builder.PathBuilder;
import net.sdk.common.lib.core.download.resolver.PathResolver;
import net.sdk.common.lib.core.download.listener.DownloadCallback;
import net.sdk.common.lib.core.download.listener.DownloadChecker;
import net.sdk.common.lib.core.download.listener.DownloadListener;
import net.sdk.common.lib.core.download.model.DownloadInfo;
import net.sdk.common.lib.core.download.request.DownloadTask;
import net.sdk.common.lib.core.event.ListenerRegistry;
import net.sdk.common.lib.core.thread.ThreadPool;

/**
 * Tracks downloads by url. infosByUrl and pendingInfos hold infos handed to a dispatcher worker;
 * runningTasks holds DownloadTasks that have not yet reported back.
 */
public abstract class DownloadManager<T> extends ListenerRegistry<T> implements DownloadCallback , DownloadListener ,DownloadChecker {
	 
	/**
	 * Holding the application context keeps the manager, which the dispatcher singleton references
	 * as a listener, from keeping an Activity alive.
	 */
	protected Context appContext;
	// All three are reached from the download threads as well as the caller's.
	private Set<DownloadTask> runningTasks;
	private Set<DownloadInfo> pendingInfos;
	private Map<String, DownloadInfo> infosByUrl;
	
	public DownloadManager(Context context) {
		 appContext = context.getApplicationContext();
		 infosByUrl = new ConcurrentHashMap<String, DownloadInfo>(); 
		 runningTasks = ConcurrentHashMap.newKeySet();
		 pendingInfos = ConcurrentHashMap.newKeySet();
		 // The dispatcher broadcasts every url's events to every registered manager. Completion
		 // and progress are filtered below through pendingInfos; added, started, failed and paused
		 // are not.
		 DownloadDispatcher.getInstance().addListener(this);
	}
	
	protected abstract PathBuilder getPathBuilder();

	protected abstract PathResolver getPathResolver(DownloadInfo downloadInfo);
	 
	protected File getDownloadFile(DownloadInfo downloadInfo,String fileName) {
		File result = null;
		try { 
			// Gives null when the builder or the resolver throws, or when the resolver itself
			// returns null.
			result= getPathResolver(downloadInfo).resolve(getPathBuilder().build(downloadInfo, fileName));
		} catch (Throwable e) { 
		}
		return result;
	}
	
	/**
	 * Compares the canonical parent folders, so different spellings of one folder still match; a
	 * null file, a file with no parent or an I/O error gives false.
	 */
	private static boolean isInSameFolder(File file, File reference) {
		if (file == null || reference == null) {
			return false;
		}
		try {
			File folder = file.getCanonicalFile().getParentFile();
			File referenceFolder = reference.getCanonicalFile().getParentFile();
			return folder != null && folder.equals(referenceFolder);
		} catch (Throwable e) {
			return false;
		}
	}

	protected abstract void notifyAdded(T listener, DownloadInfo downloadInfo);
	protected abstract void notifyStarted(T listener, DownloadInfo downloadInfo);
	protected abstract void notifyFailed(T listener, DownloadInfo downloadInfo);
	protected abstract void notifyPaused(T listener, DownloadInfo downloadInfo);
	protected abstract void notifyCompleted(T listener, DownloadInfo downloadInfo);
	protected abstract void notifyProgress(T listener , DownloadInfo downloadInfo,
			long offset, long total, int progress, long speed);
 
	
	protected abstract void prepareCompletion(
			DownloadInfo downloadInfo);

	protected abstract boolean isApkUrl(String url) ;

	protected abstract void beforeAdd(DownloadInfo downloadInfo);

	protected abstract void beforeStart(DownloadInfo downloadInfo);

	protected abstract void beforePause(DownloadInfo downloadInfo);

	protected abstract void beforeFail(DownloadInfo downloadInfo);
  
 
	@Override
	public final void onTaskReady(DownloadTask task,DownloadInfo downloadInfo,
			String contentType, String contentDisposition,final String fileName) {
			try {
				if (downloadInfo != null && downloadInfo.isValid()) {
					File file = getDownloadFile(downloadInfo,contentDisposition);
					// A server-suggested name is used only if its file lands in the same folder as
					// the one built with no name; otherwise, for example when the name carries a
					// path leading elsewhere, the default file is used.
					if (contentDisposition != null) {
						File defaultFile = getDownloadFile(downloadInfo,null);
						if (!isInSameFolder(file, defaultFile)) {
							file = defaultFile;
						}
					}
					downloadInfo.setFile(file);
					// Tracked before the worker starts, since it may report back at once; untracked
					// again when the dispatcher refuses it.
					pendingInfos.add(downloadInfo);
					infosByUrl.put(downloadInfo.getUrl(), downloadInfo);
					if (!DownloadDispatcher.getInstance().enqueueWorker(
							appContext, downloadInfo, this)) { 
						untrack(downloadInfo);
					}
				}
			} catch (Throwable e) {

			}
			// The task is removed whatever happened above, including a refused enqueue or an
			// exception.
			runningTasks.remove(task);
		}

	@Override
	public void onTaskError(DownloadTask task, DownloadInfo downloadInfo) {
		if ( runningTasks!=null&&task != null){
			runningTasks.remove(task);
			try {
				// onFailed untracks the info and notifies listeners; a null info only reaches the
				// hooks and listeners.
				onFailed(downloadInfo);
			} catch (Throwable e) {

			}
		}
	}
	@Override
	public void onTaskFinished(DownloadTask downloadTask) {
		if ( runningTasks!=null&&downloadTask != null){
			runningTasks.remove(downloadTask);
		}
	}
	// false only for a plain .apk url without query or fragment
	protected boolean needsHeaderLookup(String url) {
		boolean res   = true;
		try {
			Uri uri = Uri.parse(url);
			res = uri.getQuery()==null&&uri.getFragment()==null&&isApkUrl(url);
			res = !res;
		} catch (Throwable e) {
		}
		return res;
	}

	public boolean startDownload(String url, String fileName) {
		boolean res = false;
		try {
			// The trimmed url becomes the key, so " u " and "u" count as the same download.
			if (url != null && (url = url.trim()).length() > 0) { 
				DownloadTask task  = null;
				DownloadInfo downloadInfo = null;
				// An already tracked url returns true and ignores fileName. A url whose
				// DownloadTask is still running is not yet in infosByUrl, so a second call starts
				// another task.
				if (infosByUrl.containsKey(url)) {   
					res = true;
				}else if (needsHeaderLookup(url)) {  
					task = new DownloadTask(appContext,
							this,url, fileName);
					runningTasks.add(task);
					// From KitKat on, the task runs on the shared ThreadPool through
					// DownloadTaskRunner; below that, its own run method runs on a new thread.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
						ThreadPool.getInstance().execute(new DownloadTaskRunner(this, task));	
					}else{
						try {
							(new Thread(task)).start();
						} catch (Throwable e) {
							
						}
					} 
					res = true;
				} else {
					downloadInfo = new DownloadInfo(url, fileName);
					// The direct path builds the file with a null name, so it always lands on the
					// default file.
					downloadInfo.setFile(getDownloadFile(downloadInfo,null));
					pendingInfos.add(downloadInfo);
					infosByUrl.put(url, downloadInfo);
					if (DownloadDispatcher.getInstance().enqueueWorker(
							appContext,downloadInfo,this)) { 
						res = true;
					} else {
						untrack(downloadInfo);
					}
				} 
			}
		} catch (Throwable e) { 
		}
		return res;
	}

	 
	public boolean cancelDownload(String url, String fileName) { 
		// The throwaway info only carries the url to the dispatcher and to untrack; fileName plays
		// no part in finding the download.
		return !StringHelper.isEmpty(url)
				&& cancelInfo(new DownloadInfo(url, fileName));
	}
	
	public boolean start(String url) {
		return startDownload(url, null);
	}
 
	public boolean cancel(String url) {
		return cancelDownload(url, null);
	}
	
	public boolean cancelInfo(DownloadInfo downloadInfo) {
		boolean res = false;
		try {
			// Only a url with a live worker can be cancelled. One still in header lookup has no
			// worker yet, so this returns false and the lookup carries on.
			res = DownloadDispatcher.getInstance().cancelWorker(
					appContext, downloadInfo.getUrl());
			if (res) {
				untrack(downloadInfo);  
			}
		} catch (Throwable e) {
		}
		return res;
	}
	
	@Override
	public boolean isDownloaded(DownloadInfo downloadInfo) {
		boolean res = false;
		if (downloadInfo != null) {
			try {
				if (downloadInfo.getFile() != null
						&& downloadInfo.getFile().exists()) {
					// An md5, when present, decides alone. Without one, a total of 1000 and a file
					// length of 1000 count as downloaded, while a total of 0 never does.
					String checkCode = downloadInfo.getMd5();
					if (checkCode != null) {
						res = Md5Utils.verify(downloadInfo.getFile(), checkCode);
					} else if (downloadInfo.getTotalSize() > 0
							&& downloadInfo.getTotalSize() == downloadInfo.getFile().length()) {
						res = true;
					}
				} 
			} catch (Throwable e) {
			}

		}
		return res;
	}

	@Override
	public boolean isFresh(DownloadInfo downloadInfo) {
		// True only for a non-null info with no md5 and a total size of 0 or less, that is, one
		// with nothing to verify against; an exception also gives true.
		boolean res = false;
		if (downloadInfo != null) {
			try {
				String checkCode = downloadInfo.getMd5(); // hash
				if (checkCode != null) {
					return res;
				}
				if (downloadInfo.getTotalSize() > 0) {  
					return res;
				}
			} catch (Throwable e) {
				return true;
			}
			res = true;
		}
		return res;
	}


	/**
	 * Removes by url and by info, so repeat calls on an already untracked info change nothing.
	 */
	public void untrack(DownloadInfo downloadInfo) {
		if (downloadInfo != null) {
			try {
				if (infosByUrl.containsKey(downloadInfo.getUrl())) {

					infosByUrl.remove(downloadInfo.getUrl());
				}
				if (pendingInfos.contains(downloadInfo)) {
					pendingInfos.remove(downloadInfo);
					
				}
			} catch (Throwable e) {
			}

		}
	}

	/**
	 * Each event runs the subclass hook, then notifies listeners; failed and paused first untrack
	 * the info, completed untracks it last. The hook and every listener have their own catch, so
	 * one failure does not stop the rest.
	 */
	@Override
	public final void onAdded(DownloadInfo downloadInfo) {
		try {
			beforeAdd(downloadInfo);
		} catch (Throwable e) {
		}
		List<T> listeners = getListeners();
		// The size is read on each pass; null entries are skipped, and each listener has its own
		// catch.
		for (int i = 0; i < listeners.size(); i++) {
			try {
				T listener = listeners.get(i);
				if (listener != null) {
					notifyAdded(listener, downloadInfo);
				}
			} catch (Throwable e) {
			}
		}
	}

	@Override
	public final void onStarted(DownloadInfo downloadInfo) {
		try {
			beforeStart(downloadInfo);
		} catch (Throwable e) {
		}
		List<T> listeners = getListeners();
		for (int i = 0; i < listeners.size(); i++) {
			try {
				T listener = listeners.get(i);
				if (listener != null) {
					notifyStarted(listener, downloadInfo);
				}
			} catch (Throwable e) {
			}
		}
	}

	@Override
	public final void onFailed(DownloadInfo downloadInfo) {
		untrack(downloadInfo);
		try {
			beforeFail(downloadInfo);
		} catch (Throwable e) {
		}
		List<T> listeners = getListeners();
		for (int i = 0; i < listeners.size(); i++) {
			try {
				T listener = listeners.get(i);
				if (listener != null) {
					notifyFailed(listener, downloadInfo);
				}
			} catch (Throwable e) {
			}
		}
	}

	@Override
	public final void onPaused(DownloadInfo downloadInfo) {
		untrack(downloadInfo);
		try {
			beforePause(downloadInfo);
		} catch (Throwable e) {
		}
		List<T> listeners = getListeners();
		for (int i = 0; i < listeners.size(); i++) {
			try {
				T listener = listeners.get(i);
				if (listener != null) {
					notifyPaused(listener, downloadInfo);
				}
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Completion and progress are delivered only for infos still in pendingInfos. An info already
	 * removed by an earlier event is ignored; if the contains check throws, delivery proceeds.
	 */
	@Override 
	public final void onCompleted(DownloadInfo downloadInfo) {
		if (downloadInfo != null  ) {   
			try {  
				if( !pendingInfos.contains(downloadInfo)){ 
					return ; 
				}
			} catch (Throwable e) {
				 
			} 
			try {
				prepareCompletion(downloadInfo);
			} catch (Throwable e) {
			}

			List<T> listeners = getListeners();
			for (int i = 0; i < listeners.size(); i++) {
				try {
					T listener = listeners.get(i);
					if (listener != null) {
						notifyCompleted(listener, downloadInfo);
						
					}
				} catch (Throwable e) {
				}
			}
			untrack(downloadInfo);
		}
	}

	@Override
	public final void onProgress(DownloadInfo downloadInfo, long offset,
			long total, int progress, long speed) {
		if (downloadInfo != null) {
		
			
			try {  
				if( !pendingInfos.contains(downloadInfo)){ 
					return ; 
				}
			} catch (Throwable e) {
				 
			} 
			List<T> listeners = getListeners();
			
			
			for (int i = 0; i < listeners.size(); i++) {
				try {
					T listener = listeners.get(i);
					if (listener != null) {
						notifyProgress(listener, downloadInfo, offset, total, progress, speed);
					}
				} catch (Throwable e) {
				}
			}
		}
	}
}
