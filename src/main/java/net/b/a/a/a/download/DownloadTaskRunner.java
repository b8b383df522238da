/*
 * A Runnable that lets the thread pool run a DownloadTask by calling its runTask; the manager
 * reference is stored beside it.
 */
package net.b.a.a.a.download;

import net.sdk.common.lib.core.download.request.DownloadTask;

 class DownloadTaskRunner implements  Runnable{
 	
 	final DownloadManager dlManager;
 	final DownloadTask downloadTask ;
 	
 	DownloadTaskRunner(DownloadManager dlManager,DownloadTask downloadTask){ 
 		this.dlManager = dlManager;
 		this.downloadTask = downloadTask;
 	}

	@Override
	public void run() { 
		downloadTask.runTask();
	} 
 	
 }
