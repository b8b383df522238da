/*
 * Models the header of a gift page: slider items, today's, tomorrow's and upcoming gift lists, a
 * notice, game entries and query entries, each filled by Gson from its serialized key. A list is
 * null when its key is absent, not empty. The game list has two accessor pairs,
 * getGame/getGameList and setGame/setGameList. Both pairs are bound to the same field, so a write
 * through one is seen by the other.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Header_Gift implements Serializable {
    @SerializedName("sliderList")
    private List<SliderGift> sliderList;
    @SerializedName("today")
    private List<ListItem_Gift> today;
    @SerializedName("tomorrow")
    private List<ListItem_Gift> tomorrow;
    @SerializedName("notice")
    private NoticeInfo notice;
    @SerializedName("coming")
    private List<ListItem_Gift> coming;
    /**
     * Backing field for both game accessor pairs. Its JSON key is "game".
     */
    @SerializedName("game")
    private List<ListItem_Game> game;
    @SerializedName("querys")
    private List<ListItem_Query> querys;

    public List<ListItem_Gift> getComing() {
        return coming;
    }

    public List<ListItem_Game> getGame() {
        return game;
    }

    public List<ListItem_Game> getGameList() {
        return game;
    }

    /**
     * The JSON key is "notice", while the accessor is named getNoticeInfo.
     */
    public NoticeInfo getNoticeInfo() {
        return notice;
    }

    public List<ListItem_Query> getQuerys() {
        return querys;
    }

    public List<SliderGift> getSliderList() {
        return sliderList;
    }

    public List<ListItem_Gift> getToday() {
        return today;
    }

    public List<ListItem_Gift> getTomorrow() {
        return tomorrow;
    }

    public void setComing(List<ListItem_Gift> coming) {
        this.coming = coming;
    }

    public void setGame(List<ListItem_Game> game) {
        this.game = game;
    }

    public void setGameList(List<ListItem_Game> game) {
        this.game = game;
    }

    public void setNoticeInfo(NoticeInfo notice) {
        this.notice = notice;
    }

    public void setQuerys(List<ListItem_Query> querys) {
        this.querys = querys;
    }

    public void setSliderList(List<SliderGift> sliderList) {
        this.sliderList = sliderList;
    }

    public void setToday(List<ListItem_Gift> today) {
        this.today = today;
    }

    public void setTomorrow(List<ListItem_Gift> tomorrow) {
        this.tomorrow = tomorrow;
    }
}
