/*
 * Holds a user's id, nickname, avatar image and certification code, each read by Gson from its
 * keyed field.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_User implements Serializable {

    @SerializedName("nick")
    private String nick;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userImg")
    private String userImg;
    /**
     * Stored as an int code rather than a boolean. It is 0 when the key is absent.
     */
    @SerializedName("certified")
    private int certified;

    public int getCertified() {
        return certified;
    }

    public String getNick() {
        return nick;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

}
