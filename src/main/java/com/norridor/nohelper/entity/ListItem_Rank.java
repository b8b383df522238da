/*
 * Describes a ranked app entry, with type, test type, label, download and amount added to the base
 * app info. The `@JsonAdapter` annotation makes Gson hand this type to that adapter instead of
 * using reflection, so the `@SerializedName` keys apply only if that adapter relies on them.
 * `newInstanceConstructor` is a second path that fills this same object from an `org.json` object.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_ListItemRank;
import android.content.Context;

import com.google.gson.annotations.SerializedName;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

@JsonAdapter(D_ListItemRank.class)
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

        try {
            // JSON `name` goes into the inherited `appName`, `package` into `packageName`, `apk`
            // into `apkUrl`, and `icon` into `appIcon`.
            gameId = JsonUtils.getInt(json, "gameId", 0);
            appName = JsonUtils.getString(json, "name", "");
            packageName = JsonUtils.getString(json, "package", "");
            versionCode = JsonUtils.getInt(json, "versionCode", 0);
            versionName = JsonUtils.getString(json, "versionName", "");
            apkUrl = JsonUtils.getString(json, "apk", "");
            apkSizeStr = JsonUtils.getString(json, "apkSize", "");
            appIcon = JsonUtils.getString(json, "icon", "");
            type = JsonUtils.getString(json, "type", "");
            testType = JsonUtils.getString(json, "testType", "");
            // `download` defaults to 1 when the key is missing, while `amount` defaults to 0.
            download = JsonUtils.getInt(json, "download", 1);
            amount = JsonUtils.getInt(json, "amount", 0);
            label = JsonUtils.getString(json, "label", "");
            // Runs last, after every field is assigned, so the context-based status step sees the
            // parsed values.
            initAppInfoStatus(context);
        } catch (Throwable e) {
        }
        // Any Throwable is swallowed and the object is still returned, keeping the fields assigned
        // before the failure. A null json returns null. The method mutates and returns the
        // receiver rather than a new instance.
        return this;
    }

}
