/*
 * Helper list envelope that binds its payload to the "data" key, so Gson reads a nested object
 * whose "list" array fills CommonListData; the inherited "list"-keyed field is bypassed by these
 * overrides.
 */
package com.norridor.nohelper.entity.json;

import com.google.gson.annotations.SerializedName;
import com.norridor.nohelper.entity.ListItem_Helper;
import com.norridor.nohelper.entity.data.CommonListData;

/**
 * 助手列表Json，使用CommonListData来接收data中返回的列表
 */
public class HelperListJson extends JsonBaseImpl<CommonListData<ListItem_Helper>> {
    @SerializedName("data")
    private CommonListData<ListItem_Helper> data;

    @Override
    public CommonListData<ListItem_Helper> getData() {
        return data;
    }

    @Override
    public void setData(CommonListData<ListItem_Helper> data) {
        this.data = data;
    }
}
