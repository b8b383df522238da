/*
 * Carries a single image URL, which Gson reads from the key `imgUrl`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_Picture implements Serializable {

    @SerializedName("imgUrl")
    private String imgUrl;


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
