/*
 * Describes a slider banner entry: a detail URL, id, image, title and a numeric type. Callers
 * compare the type with the constants declared here.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SliderGift implements Serializable {

    /**
     * The six type codes run from 1 to 6. A `type` of 0, which is the default when the key is
     * missing, matches none of them.
     */
    public static final int TYPE_GAME_DETAIL = 1;//游戏详情
    public static final int TYPE_GIFT_DETAIL = 2;//礼包详情
    public static final int TYPE_RANKING_LIST = 3;//主榜单
    public static final int TYPE_NOTICE_DETAIL = 4;//公告详情
    public static final int TYPE_SUB_RANKING_LIST = 5;//子榜单
    public static final int TYPE_NOTICE_INDEX = 6;//公告首页

    /**
     * Read as a plain string. The class does not decide which types use it.
     */
    @SerializedName("detailUrl")
    private String detailUrl;
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private int type;

    public String getDetailUrl() {
        return detailUrl;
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

    public int getType() {
        return type;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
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

    public void setType(int type) {
        this.type = type;
    }

}
