/*
 * Generic holder for the "list" array inside a response's data object; Gson fills it, and it stays
 * null when the key is absent.
 */
package com.norridor.nohelper.entity.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通用外层data Json
 */
public class CommonListData<T> {
    @SerializedName("list")
    private List<T> list;

    /**
     * 获取列表JSON数据
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 设置列表JSON数据
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
