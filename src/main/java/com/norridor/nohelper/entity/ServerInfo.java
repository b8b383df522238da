/*
 * Carries a server number and a time value, each read by Gson from its own key.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务器相关信息
 */
public class ServerInfo implements Serializable {

    @SerializedName("svrno")
    private String svrno;

    @SerializedName("time")
    private long time;

    public String getSvrno() {
        return svrno;
    }

    public long getTime() {
        return time;
    }

    public void setSvrno(String svrno) {
        this.svrno = svrno;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
