/*
 * Gson-mapped app record for the detail page, adding a description, a gift count and screenshots
 * to the fields inherited from OwSimpleAppInfo, typed with itself as the generic argument.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.OwSimpleAppInfo;

import java.util.List;

/**
 * 应用详情页面, data域下hearder下app的数据
 * 
 */
public class AppDetailInfo extends OwSimpleAppInfo<AppDetailInfo> {

    @SerializedName("description")
    private String description;

    /**
     * Kept as text exactly as sent, so a caller has to parse it before doing any arithmetic with
     * it.
     */
    @SerializedName("giftCount")
    private String giftCount;

    /**
     * Null when "screenshot" is missing from the response.
     */
    @SerializedName("screenshot")
    private List<AppDetailScreenshot> screenshot;

    public String getDescription() {
        return description;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public List<AppDetailScreenshot> getScreenshot() {
        return screenshot;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setScreenshot(List<AppDetailScreenshot> screenshot) {
        this.screenshot = screenshot;
    }

}
