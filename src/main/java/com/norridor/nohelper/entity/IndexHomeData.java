/*
 * Holds the home page data: a Header_Home under the key "header" and a list of ListItem_Home
 * entries under "list", both filled by Gson. Either one is null if its key is missing.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class IndexHomeData implements Serializable {

    @SerializedName("header")
    private Header_Home header;

    @SerializedName("list")
    private List<ListItem_Home> list;

    public Header_Home getHeader() {
        return header;
    }

    public List<ListItem_Home> getList() {
        return list;
    }

    public void setHeader(Header_Home header) {
        this.header = header;
    }

    public void setList(List<ListItem_Home> list) {
        this.list = list;
    }
}
