/*
 * Describes one home banner, with an action type, id, image URL, detail URL and title, on top of
 * the shared app info base, all filled by Gson. The TYPE_ constants are numbered 1 to 6.
 * actionType is stored without any check against them.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.OwSimpleAppInfo;

import java.io.Serializable;

public class Header_Home_BannerItem extends OwSimpleAppInfo<Header_Home_BannerItem> implements Serializable {

    public static final int TYPE_GAME_DETAIL = 1;
    public static final int TYPE_GIFT_DETAIL = 2;
    public static final int TYPE_RANKING_LIST = 3;
    public static final int TYPE_NOTICE_DETAIL = 4;
    public static final int TYPE_SUB_RANKING_LIST = 5;
    public static final int TYPE_NOTICE_INDEX = 6;

    /**
     * Read from the JSON key "type". If the key is absent the value stays 0, which matches none of
     * the TYPE_ constants.
     */
    @SerializedName("type")
    private int actionType;

    @SerializedName("id")
    private int id;

    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * Filled from "detailUrl", and it is what getUrl returns.
     */
    @SerializedName("detailUrl")
    private String url;

    @SerializedName("title")
    private String title;

    public int getActionType() {
        return actionType;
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

    public void setActionType(int actionType) {
        this.actionType = actionType;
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
