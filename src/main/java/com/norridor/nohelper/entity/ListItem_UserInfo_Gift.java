/*
 * Pairs a gift id and name with the gift's `key` string, all read by Gson from the keys named on
 * each field.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_UserInfo_Gift implements Serializable {

    @SerializedName("giftId")
    private int giftId;
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;

    public int getGiftId() {
        return giftId;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

}
