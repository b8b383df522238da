/*
 * Extends the shared app info base with a gift count read from the "giftCount" key and an install
 * time.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.OwSimpleAppInfo;

import java.io.Serializable;

/**
 * 应用列表的具体应用
 */
public class ListItem_App extends OwSimpleAppInfo<ListItem_App> implements Serializable {

    /**
     * 可以领取的礼包数
     */
    @SerializedName("giftCount")
    private int giftCount;

    /**
     * 安装时间
     */
    private long installedTime = 0;

    public int getGiftCount() {
        return giftCount;
    }

    public long getInstalledTime() {
        return installedTime;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * installedTime starts at 0 and changes only through this setter.
     */
    public void setInstalledTime(long installedTime) {
        this.installedTime = installedTime;
    }
}
