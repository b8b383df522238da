/*
 * Holder for the "list" array of gift list items, a fixed-type form of the generic list holder, so
 * Gson can bind it from a plain class; an absent key leaves it null.
 */
package com.norridor.nohelper.entity.data;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.ListItem_Gift;

import java.util.List;

public class GiftListData {
    @SerializedName("list")
    private List<ListItem_Gift> list;

    /**
     * 礼包列表JSON数据
     *
     * @return gift list
     */
    public List<ListItem_Gift> getList() {
        return list;
    }

    /**
     * 设置礼包列表JSON数据
     */
    public void setList(List<ListItem_Gift> list) {
        this.list = list;
    }
}
