/*
 * A server app entry, parsed by Gson, that also carries computed download, install and button
 * state. initAppInfoStatus is the entry point: it keeps the application context, reads the
 * installed version from PackageManager, and copies download state from AppDownloader's record for
 * the same url. From these it derives AppStatus in a fixed priority order. handleOnClick
 * dispatches on that AppStatus, so it does nothing until a status has been computed with a
 * context. The downloader also uses this class as its record type, so one instance can be both the
 * list entry and a screen's item.
 */
package com.norridor.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.util2.DownloadedFileHandler;
import com.norridor.android.util2.PackageUtils;
import com.norridor.nohelper.entity.DownloadStatus;
import com.norridor.nohelper.entity.InstallStatus;

import java.io.File;
import java.io.Serializable;

/**
 * An app as the server describes it (JSON keys appId, name, icon, package, versionCode,
 * versionName, apk, apkSize, md5), with its download and install state. The download state is
 * kept on the record that AppDownloader holds for the apk url; init*Status copies it here.
 */
public class OwSimpleAppInfo<T> implements Serializable {

    @SerializedName("appId")
    protected int appId;

    @SerializedName("name")
    protected String appName;

    @SerializedName("icon")
    protected String appIcon;

    @SerializedName("package")
    protected String packageName;

    @SerializedName("versionCode")
    protected int versionCode;

    @SerializedName("versionName")
    protected String versionName;

    @SerializedName("apk")
    protected String apkUrl;

    @SerializedName("apkSize")
    protected String apkSizeStr;

    @SerializedName("md5")
    protected String apkMd5;

    /**
     * The size in bytes as a number, filled from the downloader's total size. apkSizeStr holds the
     * server's text.
     */
    protected long apkFileSizeLong;

    protected String downloadLabel;

    protected boolean isDownload = true;

    /**
     * Percent done, 0 to 100.
     */
    protected int completeProgress;

    protected String destFilePath;

    /**
     * Null means no download. AppDownloader ranks records by this value.
     */
    protected DownloadStatus downloadStatus;

    protected InstallStatus installStatus;

    protected AppStatus appStatus;

    /**
     * Transient, so neither Gson nor Java serialization writes it. A record loaded from the cache
     * has it null until an init call supplies one.
     */
    transient Context appContext;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkSizeStr() {
        return apkSizeStr;
    }

    public void setApkSizeStr(String apkSizeStr) {
        this.apkSizeStr = apkSizeStr;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public long getApkFileSizeLong() {
        return apkFileSizeLong;
    }

    public void setApkFileSizeLong(long apkFileSizeLong) {
        this.apkFileSizeLong = apkFileSizeLong;
    }

    public String getDownloadLabel() {
        return downloadLabel;
    }

    /**
     * False when the server offers no download for this app.
     */
    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public int getCompleteProgress() {
        return completeProgress;
    }

    public void setCompleteProgress(int completeProgress) {
        this.completeProgress = completeProgress;
    }

    public String getDestFilePath() {
        return destFilePath;
    }

    public void setDestFilePath(String destFilePath) {
        this.destFilePath = destFilePath;
    }

    /**
     * Builds a new File on each call. It returns null when no path is set.
     */
    public File getDestFile() {
        return destFilePath == null ? null : new File(destFilePath);
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public InstallStatus getInstallStatus() {
        return installStatus;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(AppStatus appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Keeps the application context for later calls; false when none was ever given.
     */
    private boolean attach(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        // Passing null keeps an earlier context. With none ever given, every init method returns
        // early.
        return appContext != null;
    }

    /**
     * Installed with at least this version code, installed older (updatable), or not installed
     * (null).
     */
    public void initInstallStatus(Context context) {
        if (!attach(context)) {
            return;
        }
        // Cleared first, so an app uninstalled since the last call reads as not installed.
        installStatus = null;
        try {
            int installed = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            // getPackageInfo throws for a package that is not installed, and the catch leaves
            // null. With version 5 installed and 7 offered, the result is UPDATABLE; with 7 or
            // higher installed, it is INSTALLED.
            installStatus = installed < versionCode ? InstallStatus.UPDATABLE : InstallStatus.INSTALLED;
        } catch (Exception notInstalled) {
        }
    }

    /**
     * Copies status, progress and file from the download record of this apk url; with no record,
     * the app has no download state.
     */
    public void initDownloadStatus(Context context) {
        if (!attach(context)) {
            return;
        }
        OwSimpleAppInfo record = AppDownloader.getInstance(appContext).findByUrl(apkUrl);
        if (record == null) {
            downloadStatus = null;
            completeProgress = 0;
        } else if (record != this) {
            downloadStatus = record.downloadStatus;
            completeProgress = record.completeProgress;
            destFilePath = record.destFilePath;
        }
    }

    /**
     * A download in progress, paused or failed decides the status first; then a finished file
     * that is still there and not installed; then the installed version.
     */
    public void initAppInfoStatus(Context context) {
        if (!attach(context)) {
            return;
        }
        // Install state and download state are both computed before the decision below, which
        // reads both.
        initInstallStatus(appContext);
        initDownloadStatus(appContext);
        File file = getDestFile();
        if (downloadStatus == DownloadStatus.PENDING || downloadStatus == DownloadStatus.DOWNLOADING) {
            appStatus = AppStatus.PAUSABLE;
        } else if (downloadStatus == DownloadStatus.PAUSED) {
            appStatus = AppStatus.RESUMABLE;
        } else if (downloadStatus == DownloadStatus.FAILED) {
            appStatus = AppStatus.RETRYABLE;
        } else if (downloadStatus == DownloadStatus.FINISHED && file != null && file.exists()
                && installStatus != InstallStatus.INSTALLED) {
            appStatus = AppStatus.INSTALLABLE;
        } else if (installStatus == InstallStatus.INSTALLED) {
            appStatus = AppStatus.OPENABLE;
        } else if (installStatus == InstallStatus.UPDATABLE) {
            appStatus = AppStatus.UPDATABLE;
        } else if (!isDownload || TextUtils.isEmpty(apkUrl)) {
            appStatus = AppStatus.DISABLE;
        } else {
            appStatus = AppStatus.DOWNLOADABLE;
        }
    }

    /**
     * What the download button does in the current status: start, pause, resume or retry the
     * download, install the finished file, or open the installed app.
     */
    public void handleOnClick() {
        // An init call must come first. Without a context or a status, the click is ignored.
        if (appContext == null || appStatus == null) {
            return;
        }
        AppDownloader downloader = AppDownloader.getInstance(appContext);
        switch (appStatus) {
            case DOWNLOADABLE:
            case UPDATABLE:
            case RESUMABLE:
            case RETRYABLE:
                // resumeDownload finds or adds the record by url, so starting, updating, resuming
                // and retrying all share this path.
                downloader.resumeDownload(this);
                break;
            case PAUSABLE:
                downloader.pauseDownload(this);
                break;
            case INSTALLABLE:
                DownloadedFileHandler.processDownloadedFile(appContext, this);
                break;
            case OPENABLE:
                PackageUtils.launchApp(appContext, packageName);
                break;
            // DISABLE lands here and does nothing.
            default:
                break;
        }
    }
}
