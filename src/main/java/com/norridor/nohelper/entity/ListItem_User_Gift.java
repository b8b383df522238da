/*
 * Holds a gift the user holds together with the data of its app: ids and names, the gift key, the
 * package, APK link and sizes, checksum, version and a download value. Gson fills each field from
 * the key named on it, and nothing here derives or checks values. When a key is absent, int fields
 * stay 0 and String fields stay null, so callers must handle both defaults.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_User_Gift implements Serializable {

    @SerializedName("giftId")
    private int giftId;
    @SerializedName("name")
    private String name;
    @SerializedName("key")
    private String key;
    @SerializedName("appId")
    private int appId;
    @SerializedName("appName")
    private String appName;
    /**
     * Read from `packageName` here, whereas `ListItem_Rank` reads its package from the key
     * `package`.
     */
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("apk")
    private String apk;
    /**
     * `apkSize` and `apkFileSize` are separate ints read from two distinct keys. Neither is
     * computed from the other.
     */
    @SerializedName("apkSize")
    private int apkSize;
    @SerializedName("apkFileSize")
    private int apkFileSize;
    /**
     * Kept as the server's string. Nothing in this class compares it against a file.
     */
    @SerializedName("apkMd5")
    private String apkMd5;
    @SerializedName("url")
    private String url;
    /**
     * `versionCode` is an int and `versionName` a String, read independently. The class does not
     * check that they agree.
     */
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("versionName")
    private String versionName;
    /**
     * Plain int from the key. Unlike `ListItem_Rank`, there is no fallback of 1 here, so a missing
     * key leaves 0.
     */
    @SerializedName("download")
    private int download;

    public String getApk() {
        return apk;
    }

    public int getApkFileSize() {
        return apkFileSize;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public int getApkSize() {
        return apkSize;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getDownload() {
        return download;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setApkFileSize(int apkFileSize) {
        this.apkFileSize = apkFileSize;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkSize(int apkSize) {
        this.apkSize = apkSize;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
