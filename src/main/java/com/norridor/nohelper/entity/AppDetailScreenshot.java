/*
 * One screenshot from an app's detail data, decoded by Gson from an object with an "imgUrl" field.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 应用详情页面, data域下hearder下app下screen的数据
 * 
 */
public class AppDetailScreenshot implements Serializable {

    /**
     * Gson fills this field from the JSON key "imgUrl", so the mapping stays even if the field is
     * renamed.
     */
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
