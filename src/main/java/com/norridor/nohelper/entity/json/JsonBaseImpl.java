/*
 * Generic response envelope for Gson: the code comes from "c" and reads as -1 when that key is
 * missing, msg comes from "msg", and the payload from "list". Subclasses that need another payload
 * key override getData and setData with a field of their own.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.android.common.json.JsonResult;

/**
 * 通用 Json基类
 *
 * @param <T> 泛型data
 */
public class JsonBaseImpl<T> implements JsonResult<T>,
        Serializable {
    /**
     * 默认错误码
     */
    @SerializedName("c")
    private int code = -1;
    @SerializedName("msg")
    private String msg;

    @SerializedName("list")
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
