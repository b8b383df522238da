/*
 * Holds one notice entry with a title, icon, URL, id, comment count and image URL, each read by
 * Gson from the key of the same name. Absent keys leave strings null and numbers 0. The class is
 * Serializable so whole instances can be passed on, and its accessors only read and write fields.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item_Notice implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    @SerializedName("url")
    private String url;
    @SerializedName("id")
    private int id;
    @SerializedName("comments")
    private int comments;
    @SerializedName("imgUrl")
    private String imgUrl;

    public int getComments() {
        return comments;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
