/*
 * Notice list envelope that takes the notices from the "data" key instead of the inherited "list"
 * key, and also reads a "recommends" array of recommended games into a separate list.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.Item_NoticeRecommends;
import com.norridor.nohelper.entity.ListItem_Notice;

import java.util.List;

/**
 * 公告列表Json
 */
public class NoticeListJson extends JsonBaseImpl<List<ListItem_Notice>> {
    /**
     * Declared under a different field name from the base class's payload field; it carries its
     * own serialized key, and the overridden getData and setData read and write only this field.
     */
    @SerializedName("data")
    private List<ListItem_Notice> noticeList;
    /**
     * 公告-推荐游戏-------额外请求数据
     */
    @SerializedName("recommends")
    private List<Item_NoticeRecommends> noticeRecommendsList;

    public List<Item_NoticeRecommends> getNoticeRecommendsList() {
        return noticeRecommendsList;
    }

    public void setNoticeRecommendsList(List<Item_NoticeRecommends> noticeRecommendsList) {
        this.noticeRecommendsList = noticeRecommendsList;
    }

    @Override
    public List<ListItem_Notice> getData() {
        return noticeList;
    }

    @Override
    public void setData(List<ListItem_Notice> noticeList) {
        this.noticeList = noticeList;
    }
}
