/*
 * Adds a gift count to the inherited app info. The count is read by Gson from `giftCount` and kept
 * as a String rather than a number.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.OwSimpleAppInfo;

public class OuwanInfo extends OwSimpleAppInfo<OuwanInfo> {
    @SerializedName("giftCount")
    private String giftCount;

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

}
