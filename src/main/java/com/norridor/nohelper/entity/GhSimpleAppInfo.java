/*
 * Base app record for this app's entities, with Gson-mapped identity, version and download fields.
 * It keeps download, install and progress state in a lazily created OwSimpleAppInfo. transformToOw
 * copies the basic fields into that object on every call, and every status getter and setter goes
 * through it, so each status call first refreshes the copy. A Context is held only as the
 * application context in a transient field. The init methods act only when a context is passed or
 * was stored earlier. Subclasses override newInstanceConstructor to fill themselves from a
 * JSONObject.
 */
package com.norridor.nohelper.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.AppStatus;
import com.norridor.android.entity.OwSimpleAppInfo;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class GhSimpleAppInfo<T> implements Serializable {
    public static long getFileSizeKb() {
        return 1024L;
    }

    public static final int FAKE_INIT_PROGRESS = 1;
    @SerializedName("id")
    protected int recordId;

    @SerializedName("gameId")
    protected int gameId;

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

    protected String apkSizeStr;

    /**
     * Not annotated either; CommonGameDetail fills it by hand from "apkSize".
     */
    protected long apkFileSizeLong;

    /**
     * Only the value 1 counts as downloadable when copied by transformToOw.
     */
    protected int downloadFlag;

    protected AppStatus appStatus;

    protected File destFile;

    protected int completeProgress;

    /**
     * Created on the first transformToOw call and reused after that, so any state kept in it
     * outside the copied fields lasts across calls.
     */
    protected OwSimpleAppInfo owSimpleAppInfo;

    /**
     * Transient, so Java serialization and Gson's default settings skip it; after deserialization
     * it is null until setContext or an init method is given a non-null context.
     */
    transient Context appContext;

    public GhSimpleAppInfo() {
    }

    public long getApkFileSizeLong() {
        return this.apkFileSizeLong;
    }

    public final String getApkSizeStr() {
        return this.apkSizeStr;
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final int getAppId() {
        return appId;
    }

    public final String getAppName() {
        return appName;
    }

    /**
     * Reads from the refreshed copy, so a status set through setAppStatus is seen here.
     */
    public AppStatus getAppStatus() {
        return transformToOw().getAppStatus();
    }

    public final int getCompleteProgress() {
        return transformToOw().getCompleteProgress();
    }

    public final File getDestFile() {
        return transformToOw().getDestFile();
    }

    public final String getDestFilePath() {
        return transformToOw().getDestFilePath();
    }

    public final String getDownloadLabel() {
        return transformToOw().getDownloadLabel();
    }

    public DownloadStatus getDownloadStatus() {
        return transformToOw().getDownloadStatus();
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Returns the value mapped from the "id" key.
     */
    public int getId() {
        return recordId;
    }

    public InstallStatus getInstallStatus() {
        return transformToOw().getInstallStatus();
    }

    /**
     * Returns the raw flag, not the boolean the copy holds.
     */
    public int getIsDownload() {
        return downloadFlag;
    }

    public OwSimpleAppInfo getOwSimpleAppInfo() {
        return transformToOw();
    }

    public String getPackage() {
        return packageName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public void handleOnClick() {
        transformToOw().handleOnClick();
    }

    /**
     * The condition comes down to "context or appContext is non-null"; when both are null nothing
     * happens. A non-null context replaces the stored one before the copy is initialised.
     */
    public void initAppInfoStatus(Context context) {
        if (context != null || (context == null && appContext != null)) {
            if (context != null) {
                setContext(context);
            }
            transformToOw().initAppInfoStatus(appContext);
        }
    }

    /**
     * Uses the same context rule as initAppInfoStatus, but initialises only the download state.
     */
    public void initDownloadStatus(Context context) {
        if (context != null || (context == null && appContext != null)) {
            if (context != null) {
                setContext(context);
            }
            transformToOw().initDownloadStatus(appContext);
        }
    }

    /**
     * Uses the same context rule, but initialises only the install state.
     */
    public void initInstallStatus(Context context) {
        if (context != null || (context == null && appContext != null)) {
            if (context != null) {
                setContext(context);
            }
            transformToOw().initInstallStatus(appContext);
        }
    }

    public boolean isFileExists() {
        boolean result = false;
        // Each getDestFile call runs transformToOw again, so the file is looked up twice on the
        // refreshed copy.
        if (getDestFile() != null && getDestFile().exists()) {
            result = true;
        }
        return result;
    }

    /**
     * Returns null here; subclasses such as CommonGameDetail return a filled instance.
     */
    public T newInstanceConstructor(JSONObject jsonObject, Context context) {
        return null;
    }

    // setter

    public final void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public final void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppStatus(AppStatus appStatus) {
        transformToOw().setAppStatus(appStatus);
    }

    public final void setCompleteProgress(int completeProgress) {
        transformToOw().setCompleteProgress(completeProgress);
    }

    /**
     * Throws NullPointerException on a null context; the init methods check for null before
     * calling it. Only the application context is kept.
     */
    public void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setId(int recordId) {
        this.recordId = recordId;
    }

    public void setIsDownload(int isDownload) {
        this.downloadFlag = isDownload;
    }

    /**
     * Replaces the copy; the next transformToOw overwrites its basic fields with this object's
     * values.
     */
    public void setOwSimpleAppInfo(OwSimpleAppInfo owSimpleAppInfo) {
        this.owSimpleAppInfo = owSimpleAppInfo;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public OwSimpleAppInfo transformToOw() {
        // The fields are copied on every call, so setters called after the first one reach the copy.
        if (owSimpleAppInfo == null) {
            owSimpleAppInfo = new OwSimpleAppInfo();
        }
            owSimpleAppInfo.setAppId(this.getAppId());
            owSimpleAppInfo.setApkSizeStr(this.getApkSizeStr());
            owSimpleAppInfo.setApkFileSizeLong(this.getApkFileSizeLong());
            owSimpleAppInfo.setAppIcon(this.getAppIcon());
            owSimpleAppInfo.setAppName(this.getAppName());
            owSimpleAppInfo.setApkUrl(this.getApkUrl());
            owSimpleAppInfo.setPackageName(this.getPackage());
            owSimpleAppInfo.setVersionCode(this.getVersionCode());
            owSimpleAppInfo.setVersionName(this.getVersionName());
            // Only an exact 1 maps to true; 0, -1 or 2 all give false.
            if (this.getIsDownload() == 1) {
                owSimpleAppInfo.setIsDownload(true);
            } else {
                owSimpleAppInfo.setIsDownload(false);
            }
        return owSimpleAppInfo;
    }
}
