/*
 * A singleton on top of AbstractDownloader that keeps the in-memory list of download records. It
 * maps the downloader's callbacks to DownloadStatus changes on the record with the same url, and
 * relays them to AppStatusListener and DownloadListener. Every status change goes through
 * changeStatus, which re-sorts the list by rank, recomputes the record's AppStatus and queues a
 * save. The class also serves as its own PathBuilder and PathResolver. Call load before using the
 * list, and release before shutdown so that running downloads are paused and saved.
 */
package com.norridor.android.download;

import android.content.Context;
import android.net.Uri;

import com.norridor.android.cache.AppInfoCache;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.util2.DownloadedFileHandler;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.DownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.b.a.a.a.download.AbstractDownloader;
import net.common.lib.base.android.util.StringHelper;
import net.sdk.common.lib.core.download.builder.PathBuilder;
import net.sdk.common.lib.core.download.listener.TaskListener;
import net.sdk.common.lib.core.download.model.DownloadInfo;
import net.sdk.common.lib.core.download.resolver.PathResolver;
import net.sdk.common.lib.core.event.ListenerRegistry;

/**
 * The app's downloads: one record (an OwSimpleAppInfo) per apk url, kept in one list ordered
 * downloading, paused (or failed), done, and saved through AppInfoCache. Files go to the app's
 * "apk" folder under the name the server or the url gives.
 */
public class AppDownloader extends AbstractDownloader implements PathBuilder, PathResolver {

    private static AppDownloader instance;

    /**
     * Changed and searched inside the synchronized methods. Records are matched by apk url.
     */
    private final List<OwSimpleAppInfo> downloadList = new ArrayList<OwSimpleAppInfo>();
    private final ListenerRegistry<DownloadListener> downloadListeners = new ListenerRegistry<DownloadListener>();
    private final ListenerRegistry<AppStatusListener> statusListeners = new ListenerRegistry<AppStatusListener>();
    private final AppInfoCache cache;

    private AppDownloader(Context context) {
        super(context);
        cache = AppInfoCache.getInstance(appContext);
        // StatusRelay is registered once, here, so every downloader event reaches the app's
        // listeners.
        addListener(new StatusRelay());
    }

    public static synchronized AppDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new AppDownloader(context);
        }
        return instance;
    }

    /**
     * Reads the saved records. A download that was running when the app stopped comes back
     * paused, to be resumed from its file's length.
     */
    public synchronized void load() {
        downloadList.clear();
        for (OwSimpleAppInfo info : cache.loadAll()) {
            // Rank 0 means pending or downloading.
            if (rank(info) == 0) {
                info.setDownloadStatus(DownloadStatus.PAUSED);
            }
            downloadList.add(info);
        }
        // The cache returns rows in table order, so the rank order is restored here.
        sort();
    }

    /**
     * Pauses the running downloads and waits until the records are saved.
     */
    public void release() {
        // Running records are copied under the lock and paused afterwards, because pausing can
        // re-sort downloadList, which would break an iteration over it.
        List<OwSimpleAppInfo> running = new ArrayList<OwSimpleAppInfo>();
        synchronized (this) {
            for (OwSimpleAppInfo info : downloadList) {
                if (rank(info) == 0) {
                    running.add(info);
                }
            }
        }
        for (OwSimpleAppInfo info : running) {
            pauseDownload(info);
        }
        // Blocks until the saves queued by these pauses are written.
        cache.flush();
    }

    /**
     * The live list, re-sorted as statuses change; adapters may hold it.
     */
    public List<OwSimpleAppInfo> getDownloadList() {
        return downloadList;
    }

    public synchronized OwSimpleAppInfo findByUrl(String url) {
        for (OwSimpleAppInfo info : downloadList) {
            // Records with no url are skipped, and a null url never matches.
            if (info.getApkUrl() != null && info.getApkUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The record for an apk url or, failing that, for a package name.
     */
    public synchronized OwSimpleAppInfo getAppInfo(String urlOrPackage) {
        OwSimpleAppInfo result = findByUrl(urlOrPackage);
        // The loop runs only while the url lookup has found nothing, and the first package match
        // wins.
        for (int i = 0; result == null && i < downloadList.size(); i++) {
            if (downloadList.get(i).getPackageName() != null
                    && downloadList.get(i).getPackageName().equals(urlOrPackage)) {
                result = downloadList.get(i);
            }
        }
        return result;
    }

    /**
     * countUpTo(0) counts rank 0 only. countUpTo(1) adds paused and failed records.
     */
    public synchronized int getDownloadingCount() {
        return countUpTo(0);
    }

    /**
     * Downloading and paused together.
     */
    public synchronized int getUnfinishedCount() {
        return countUpTo(1);
    }

    public synchronized int getTotalCount() {
        return downloadList.size();
    }

    /**
     * Starts the download of this app, or continues it: a new app becomes a record.
     */
    public void resumeDownload(OwSimpleAppInfo info) {
        OwSimpleAppInfo record;
        synchronized (this) {
            record = findByUrl(info.getApkUrl());
            // A new app's own object becomes the record, so the list holds the caller's instance.
            if (record == null) {
                record = info;
                downloadList.add(record);
            }
        }
        // The record kept in the list, not necessarily info, is marked pending and announced
        // before the worker starts, so listeners see the change at once.
        changeStatus(record, DownloadStatus.PENDING);
        notifyStatus(record);
        startDownload(record.getApkUrl(), null);
    }

    /**
     * Stops the running download; the worker then reports it paused. A record with no worker
     * (after a restart) is paused here.
     */
    public void pauseDownload(OwSimpleAppInfo info) {
        // cancel returns false when no worker runs this url, as happens after load. A record in
        // any state other than pending or downloading is left alone.
        if (!cancel(info.getApkUrl())) {
            OwSimpleAppInfo record = findByUrl(info.getApkUrl());
            if (record != null && rank(record) == 0) {
                changeStatus(record, DownloadStatus.PAUSED);
                notifyStatus(record);
            }
        }
    }

    /**
     * Stops and forgets the download of this url; an unfinished download's partial file goes
     * with it, a finished file stays.
     */
    public void removeTask(String apkUrl) {
        // The worker is stopped first, before the record and its file are dropped.
        cancel(apkUrl);
        OwSimpleAppInfo record;
        synchronized (this) {
            record = findByUrl(apkUrl);
            if (record == null) {
                return;
            }
            downloadList.remove(record);
            // Rank below 2 covers pending, downloading, paused and failed, so their partial files
            // are deleted. A finished or status-less record keeps its file.
            if (rank(record) < 2 && record.getDestFile() != null) {
                record.getDestFile().delete();
            }
            // With the status cleared and the record already out of the list, initDownloadStatus
            // finds no record for the url, so progress drops to 0. AppStatus falls back to install
            // state or DOWNLOADABLE.
            record.setDownloadStatus(null);
            record.initAppInfoStatus(appContext);
        }
        // Saved and announced outside the lock, using the detached record.
        cache.save(record);
        notifyStatus(record);
    }

    public void addDownloadListener(DownloadListener listener) {
        downloadListeners.addListener(listener);
    }

    public void removeDownloadListener(DownloadListener listener) {
        downloadListeners.removeListener(listener);
    }

    public void addStatusListener(AppStatusListener listener) {
        statusListeners.addListener(listener);
    }

    public void removeStatusListener(AppStatusListener listener) {
        statusListeners.removeListener(listener);
    }

    /**
     * The name from Content-Disposition's filename, else the given file name, else the url's
     * last path segment.
     */
    @Override
    public String build(DownloadInfo downloadInfo, String name) {
        String result = null;
        if (name != null && name.contains("filename=")) {
            // The 9 skips the length of filename=. For example, attachment; filename="app.apk";
            // size=1 gives "app.apk"; size=1; splitting at ; and stripping the quotes leaves
            // app.apk.
            result = name.substring(name.indexOf("filename=") + 9).split(";")[0].replace("\"", "").trim();
        }
        if (StringHelper.isEmpty(result)) {
            result = downloadInfo.getFileName();
        }
        if (StringHelper.isEmpty(result)) {
            // The last segment of the url path. A query string is not part of it.
            result = Uri.parse(downloadInfo.getUrl()).getLastPathSegment();
        }
        return result;
    }

    @Override
    public File resolve(String path) {
        // getExternalFilesDir returns null when external storage is unavailable. The apk folder
        // under internal files is then used instead.
        File folder = appContext.getExternalFilesDir("apk");
        if (folder == null) {
            folder = new File(appContext.getFilesDir(), "apk");
        }
        return new File(folder, path);
    }

    @Override
    protected PathBuilder getPathBuilder() {
        // The same instance serves every download.
        return this;
    }

    @Override
    protected PathResolver getPathResolver(DownloadInfo downloadInfo) {
        return this;
    }

    /**
     * A download is checked against the record's md5, and against its size until the server
     * announces one.
     */
    @Override
    protected void handleAdded(DownloadInfo downloadInfo) {
        // With no record for the url, no md5 or size is set and the status change below does
        // nothing.
        OwSimpleAppInfo record = findByUrl(downloadInfo.getUrl());
        if (record != null && !StringHelper.isEmpty(record.getApkMd5())) {
            downloadInfo.setMd5(record.getApkMd5());
        }
        // The size is passed on only when it is known, meaning greater than 0.
        if (record != null && record.getApkFileSizeLong() > 0) {
            downloadInfo.setTotalSize(record.getApkFileSizeLong());
        }
        changeStatus(downloadInfo, DownloadStatus.PENDING);
    }

    @Override
    protected void handleStart(DownloadInfo downloadInfo) {
        changeStatus(downloadInfo, DownloadStatus.DOWNLOADING);
    }

    @Override
    protected void handlePause(DownloadInfo downloadInfo) {
        changeStatus(downloadInfo, DownloadStatus.PAUSED);
    }

    @Override
    protected void handleFailure(DownloadInfo downloadInfo) {
        changeStatus(downloadInfo, DownloadStatus.FAILED);
    }

    /**
     * With the app's auto-install setting on, the finished file goes to the installer at once.
     */
    @Override
    protected void handleCompletion(DownloadInfo downloadInfo) {
        OwSimpleAppInfo record = findByUrl(downloadInfo.getUrl());
        if (record != null) {
            // Set to 100 so the record reads complete even if no progress event reported 100.
            record.setCompleteProgress(100);
        }
        changeStatus(downloadInfo, DownloadStatus.FINISHED);
        AppInstance app = AppInstance.getInstance();
        // AppInstance.getInstance can return null, and then no install is started.
        if (record != null && app != null && app.isAutoInstallEnabled()) {
            DownloadedFileHandler.processDownloadedFile(appContext, record);
        }
    }

    /**
     * The file path and size are copied before the status, so the recomputation in the record
     * overload can see the file when it decides on INSTALLABLE.
     */
    private synchronized void changeStatus(DownloadInfo downloadInfo, DownloadStatus status) {
        OwSimpleAppInfo record = findByUrl(downloadInfo.getUrl());
        if (record != null) {
            if (downloadInfo.getFile() != null) {
                record.setDestFilePath(downloadInfo.getFile().getPath());
            }
            if (downloadInfo.getTotalSize() > 0) {
                record.setApkFileSizeLong(downloadInfo.getTotalSize());
            }
            changeStatus(record, status);
        }
    }

    /**
     * The order is: status set, list re-sorted, AppStatus recomputed, save queued. The save runs
     * later on the cache thread and writes the record as it is at that moment.
     */
    private synchronized void changeStatus(OwSimpleAppInfo record, DownloadStatus status) {
        record.setDownloadStatus(status);
        sort();
        record.initAppInfoStatus(appContext);
        cache.save(record);
    }

    private void notifyStatus(OwSimpleAppInfo record) {
        if (record == null) {
            return;
        }
        // A listener that throws stops neither the other listeners nor the calling thread.
        for (AppStatusListener listener : statusListeners.getListeners()) {
            try {
                listener.onAppStatusChanged(record);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 0 downloading or waiting, 1 paused or failed, 2 the rest.
     */
    private static int rank(OwSimpleAppInfo info) {
        DownloadStatus status = info.getDownloadStatus();
        if (status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING) {
            return 0;
        }
        // A null status, as after removeTask, ranks 2 alongside finished records.
        return status == DownloadStatus.PAUSED || status == DownloadStatus.FAILED ? 1 : 2;
    }

    private int countUpTo(int maxRank) {
        int count = 0;
        for (OwSimpleAppInfo info : downloadList) {
            if (rank(info) <= maxRank) {
                count++;
            }
        }
        return count;
    }

    private void sort() {
        Collections.sort(downloadList, new Comparator<OwSimpleAppInfo>() {
            @Override
            public int compare(OwSimpleAppInfo a, OwSimpleAppInfo b) {
                // Collections.sort is stable, so within a rank the earlier order holds, and
                // records added at the end stay after older ones of the same rank.
                return rank(a) - rank(b);
            }
        });
    }

    /**
     * Hands the downloader's events on to the app's listeners, by apk url.
     */
    private class StatusRelay implements TaskListener {

        @Override
        public void onAdded(DownloadInfo downloadInfo) {
            // notifyStatus ignores urls that have no record.
            notifyStatus(findByUrl(downloadInfo.getUrl()));
        }

        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            notifyStatus(findByUrl(downloadInfo.getUrl()));
        }

        @Override
        public void onPaused(DownloadInfo downloadInfo) {
            notifyStatus(findByUrl(downloadInfo.getUrl()));
        }

        @Override
        public void onCompleted(DownloadInfo downloadInfo) {
            notifyStatus(findByUrl(downloadInfo.getUrl()));
        }

        @Override
        public void onError(DownloadInfo downloadInfo) {
            notifyStatus(findByUrl(downloadInfo.getUrl()));
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo, long offset, long total, int progress,
                long speed) {
            // Progress is stored on the record without a save, so only status changes reach the
            // cache.
            OwSimpleAppInfo record = findByUrl(downloadInfo.getUrl());
            if (record != null) {
                record.setCompleteProgress(progress);
            }
            for (DownloadListener listener : downloadListeners.getListeners()) {
                try {
                    listener.onDownloadProgress(downloadInfo.getUrl(), progress, speed);
                } catch (Throwable e) {
                }
            }
        }
    }
}
