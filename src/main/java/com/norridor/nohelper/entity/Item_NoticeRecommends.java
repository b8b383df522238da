/*
 * Holds a recommended app with an icon, name, package name and app id, all filled by Gson.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item_NoticeRecommends implements Serializable {

    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    /**
     * Java cannot use package as a field name, so the key "package" maps to packageName. The
     * accessors are still named getPackage and setPackage.
     */
    @SerializedName("package")
    private String packageName;
    @SerializedName("appId")
    private int appId;

    public int getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        return packageName;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }
}
