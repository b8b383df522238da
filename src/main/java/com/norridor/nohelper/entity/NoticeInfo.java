/*
 * Holds a notice's id, title and time value, read by Gson. Unlike most entities here, it does not
 * implement `Serializable`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 公告信息
 */
public class NoticeInfo {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * Filled from the JSON key `time` as a raw long. This class does no unit conversion.
     */
    @SerializedName("time")
    private long timeSecond;

    public int getId() {
        return id;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
