/*
 * Pairs a notice list with a `time` value. Both are read by Gson, and the list comes from the JSON
 * key `list`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListItem_Notice implements Serializable {

    @SerializedName("time")
    private long time;
    /**
     * Filled from the key `list` even though the field is named `newsList`.
     */
    @SerializedName("list")
    private List<Item_Notice> newsList;


    public List<Item_Notice> getNewsList() {
        return newsList;
    }

    public long getTime() {
        return time;
    }

    public void setNewsList(List<Item_Notice> newsList) {
        this.newsList = newsList;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
