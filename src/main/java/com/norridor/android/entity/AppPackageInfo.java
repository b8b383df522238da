/*
 * A plain Serializable holder for an app's name, package, version, icon and apk path. As shown, it
 * has setters only.
 */
package com.norridor.android.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * An app read from an apk file or from the installed packages.
 */
public class AppPackageInfo implements Serializable {

    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    /**
     * A Drawable is not serializable, so the icon is skipped and comes back null in a serialized
     * copy.
     */
    private transient Drawable apkIconDrawable;
    private String destFilePath;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setApkIconDrawable(Drawable apkIconDrawable) {
        this.apkIconDrawable = apkIconDrawable;
    }

    public void setDestFilePath(String destFilePath) {
        this.destFilePath = destFilePath;
    }
}
