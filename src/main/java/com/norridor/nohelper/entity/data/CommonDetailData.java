/*
 * Response wrapper whose data accessors are bound to the JSON key "data" rather than the base
 * class's "list" key, so Gson fills the game detail from that key and getData returns it.
 */
package com.norridor.nohelper.entity.data;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.CommonGameDetail;
import com.norridor.nohelper.entity.json.JsonBaseImpl;

/**
 * 通用外层data Json
 */
public class CommonDetailData extends JsonBaseImpl<CommonGameDetail> {
    @SerializedName("data")
    private CommonGameDetail detail;

    @Override
    public CommonGameDetail getData() {
        return detail;
    }

    @Override
    public void setData(CommonGameDetail detail) {
        this.detail = detail;
    }
}
