/*
 * Holds one helper entry filled by Gson from the keyed JSON fields. It has no setters, so values
 * can only come from deserialization.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_Helper implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    /**
     * The field is read from the JSON key exactly as spelled here. Changing that string changes
     * which key fills `description`.
     */
    @SerializedName("descipriton")
    private String description;
    @SerializedName("apk")
    private String apk;
    @SerializedName("type")
    private String type;
    @SerializedName("apkSize")
    private String apkSize;

    @SerializedName("id")
    private int id;

    public String getApk() {
        return apk;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns `apkSize` as the server's string, unparsed.
     */
    public String getSize() {
        return apkSize;
    }

    public String getType() {
        return type;
    }

}
