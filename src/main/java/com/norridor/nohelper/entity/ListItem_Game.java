/*
 * Holds one game entry with an amount, APK size, app id, icon, name, test type and type, read by
 * Gson from keys of the same names, with plain getters and setters. apkSize, testType and type are
 * strings, so they keep the server's text unconverted. amount and appId are ints and stay 0 when
 * their keys are absent.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_Game implements Serializable {

    @SerializedName("amount")
    private int amount;
    @SerializedName("apkSize")
    private String apkSize;
    @SerializedName("appId")
    private int appId;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("testType")
    private String testType;
    @SerializedName("type")
    private String type;

    public int getAmount() {
        return amount;
    }

    public String getApkSize() {
        return apkSize;
    }

    public int getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTestType() {
        return testType;
    }

    public String getType() {
        return type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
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

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
