/*
 * Holds a subject's id, image URL and title. It is filled either by Gson through `@SerializedName`
 * or by `newInstanceConstructor` from an `org.json` object.
 */
package com.norridor.nohelper.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

public class ListItem_Subject implements Serializable {
    @SerializedName("id")
    private int subjectId;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("title")
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubjectId(int id) {
        this.subjectId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads `id`, `imgUrl` and `title` into the receiver, using 0 or "" when a key is missing, and
     * returns `this`. The context argument is not used. A null json returns null. A Throwable from
     * any read is swallowed, leaving whatever fields were already set.
     */
    public ListItem_Subject newInstanceConstructor(JSONObject json, Context context) {
        if (json == null)
            return null;

        try {
            subjectId = JsonUtils.getInt(json, "id", 0);
            imgUrl = JsonUtils.getString(json, "imgUrl", "");
            title = JsonUtils.getString(json, "title", "");
        } catch (Throwable e) {
        }
        return this;
    }
}
