/*
 * Gift list envelope: the gift items come from the inherited "list"-keyed payload, and the
 * "header" object fills a separate header field, readable and writable through its own accessors.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.Header_Gift;
import com.norridor.nohelper.entity.ListItem_Gift;

import java.util.List;

/**
 * 礼包列表Json
 * 默认，礼包列表会解析到list该字段中
 */
public class GiftListJson extends JsonBaseImpl<List<ListItem_Gift>> {
    /**
     * 礼包列表头信息
     */
    @SerializedName("header")
    private Header_Gift header;

    /**
     * 获得礼包列表头信息
     *
     * @return Header_Gift
     */
    public Header_Gift getHeaderGift() {
        return header;
    }

    public void setHeaderGift(Header_Gift header) {
        this.header = header;
    }
}
