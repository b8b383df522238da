/*
 * Generic response envelope of the same shape as the list-keyed base, except the payload is read
 * from "d". The code comes from "c" and stays -1 when that key is missing; msg comes from "msg";
 * every accessor reads or writes its field directly.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.android.common.json.JsonResult;

public class OwJsonBaseImpl<T> implements JsonResult<T>,
        Serializable {
    @SerializedName("c")
    private int code = -1;
    /**
     * 消息
     */
    @SerializedName("msg")
    private String msg;
    /**
     * 数据
     */
    @SerializedName("d")
    private T data;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
