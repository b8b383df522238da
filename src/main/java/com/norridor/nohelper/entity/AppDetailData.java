/*
 * Gson-mapped holder for the data section of an app detail response: the "header" object becomes
 * an AppDetailHeader and the "list" array becomes a list of ListItem_Gift entries, both exposed
 * through plain getters and setters.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 应用详情页面, data域下的数据
 * 
 */
public class AppDetailData implements Serializable {

    @SerializedName("header")
    private AppDetailHeader appDetailHeader;

    /**
     * Gson leaves this null when the JSON has no "list" key, so callers must check before
     * iterating.
     */
    @SerializedName("list")
    private List<ListItem_Gift> pastGiftList;

    public AppDetailHeader getAppDetailHeader() {
        return appDetailHeader;
    }

    public List<ListItem_Gift> getPastGiftList() {
        return pastGiftList;
    }

    public void setAppDetailHeader(AppDetailHeader appDetailHeader) {
        this.appDetailHeader = appDetailHeader;
    }

    public void setPastGiftList(List<ListItem_Gift> pastGiftList) {
        this.pastGiftList = pastGiftList;
    }

}
