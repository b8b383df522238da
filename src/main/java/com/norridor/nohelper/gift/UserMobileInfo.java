/*
 * Gson target for the data part of the mobile lookup reply.
 */
package com.norridor.nohelper.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An account's id and bound mobile, looked up by its name; mobile is null when none is bound.
 */
public class UserMobileInfo implements Serializable {

    @SerializedName("mobile")
    private String mobile;

    /**
     * This is an int, so a reply without userId leaves it at 0.
     */
    @SerializedName("userId")
    private int userId;

    public String getMobile() {
        return mobile;
    }

    public int getUserId() {
        return userId;
    }
}
