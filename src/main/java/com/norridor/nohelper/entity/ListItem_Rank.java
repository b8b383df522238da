package com.norridor.nohelper.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import net.lib.common.core.util.json.JsonUtils;

import org.json.JSONObject;

public class ListItem_Rank extends GhSimpleAppInfo<ListItem_Rank> {

    @SerializedName("type")
    private String type;
    @SerializedName("testType")
    private String testType;
    @SerializedName("label")
    private String label;
    @SerializedName("download")
    private int download;
    @SerializedName("amount")
    private int amount;

    public int getAmount() {
        return amount;
    }

    public int getDownload() {
        return download;
    }

    public String getLabel() {
        return label;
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

    public void setDownload(int download) {
        this.download = download;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ListItem_Rank newInstanceConstructor(JSONObject json, Context context) {
        if (json == null)
            return null;

        // Any Throwable is swallowed. Fields assigned before the failure keep their values, and
        // the partly filled object is still returned.
        try {
            gameId = JsonUtils.optInt(json, "gameId", 0);
            appName = JsonUtils.optString(json, "name", "");
            packageName = JsonUtils.optString(json, "package", "");
            versionCode = JsonUtils.optInt(json, "versionCode", 0);
            versionName = JsonUtils.optString(json, "versionName", "");
            apkUrl = JsonUtils.optString(json, "apk", "");
            apkSizeStr = JsonUtils.optString(json, "apkSize", "");
            appIcon = JsonUtils.optString(json, "icon", "");
            type = JsonUtils.optString(json, "type", "");
            testType = JsonUtils.optString(json, "testType", "");
            // Unlike the other ints, a missing "download" gives 1, not 0.
            download = JsonUtils.optInt(json, "download", 1);
            amount = JsonUtils.optInt(json, "amount", 0);
            label = JsonUtils.optString(json, "label", "");
            // This runs only after every field above is assigned. It is skipped if any earlier
            // read throws.
            initAppInfoStatus(context);
        } catch (Throwable e) {
        }
        return this;
    }

}
