/*
 * Gson-mapped header of an app detail response, holding the app's AppDetailInfo, a request count
 * and three separate ListItem_Gift lists filled from the "coming", "today" and "tomorrow" keys.
 * The class is only a data bean: no logic links the lists, and each one can be null or empty on
 * its own.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 应用详情页面, data域下header的数据
 * 
 */
public class AppDetailHeader implements Serializable {

    @SerializedName("app")
    private AppDetailInfo appDetailInfo;

    /**
     * Null when the "coming" key is absent; the "today" and "tomorrow" lists follow the same rule.
     */
    @SerializedName("coming")
    private List<ListItem_Gift> comingGiftList;

    /**
     * A primitive, so a missing or null "giftRequestCount" leaves it at 0 rather than null, and a
     * caller cannot tell "none" apart from "not sent".
     */
    @SerializedName("giftRequestCount")
    private int giftRequestCount;

    @SerializedName("today")
    private List<ListItem_Gift> todayGiftList;

    @SerializedName("tomorrow")
    private List<ListItem_Gift> tomorrowGiftList;

    public AppDetailInfo getAppDetailInfo() {
        return appDetailInfo;
    }

    public List<ListItem_Gift> getComingGiftList() {
        return comingGiftList;
    }

    public int getGiftRequestCount() {
        return giftRequestCount;
    }

    public List<ListItem_Gift> getTodayGiftList() {
        return todayGiftList;
    }

    public List<ListItem_Gift> getTomorrowGiftList() {
        return tomorrowGiftList;
    }

    public void setAppDetailInfo(AppDetailInfo appDetailInfo) {
        this.appDetailInfo = appDetailInfo;
    }

    public void setComingGiftList(List<ListItem_Gift> comingGiftList) {
        this.comingGiftList = comingGiftList;
    }

    public void setGiftRequestCount(int giftRequestCount) {
        this.giftRequestCount = giftRequestCount;
    }

    public void setTodayGiftList(List<ListItem_Gift> todayGiftList) {
        this.todayGiftList = todayGiftList;
    }

    public void setTomorrowGiftList(List<ListItem_Gift> tomorrowGiftList) {
        this.tomorrowGiftList = tomorrowGiftList;
    }

}
