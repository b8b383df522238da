/*
 * Holds the home page header: banner sliders, an app list and client info. Gson maps them from the
 * keys "sliders", "myApp" and "owanClient".
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Header_Home implements Serializable {

    @SerializedName("sliders")
    private List<Header_Home_BannerItem> headers;
    /**
     * The field names differ from their JSON keys. A field can be renamed safely, but changing an
     * annotation breaks parsing.
     */
    @SerializedName("myApp")
    private List<ListItem_App> myGameList;
    @SerializedName("owanClient")
    private OuwanInfo owanInfo;

    public List<Header_Home_BannerItem> getHeaders() {
        return headers;
    }

    public List<ListItem_App> getMyGameList() {
        return myGameList;
    }

    public OuwanInfo getOwanInfo() {
        return owanInfo;
    }

    public void setHeaders(List<Header_Home_BannerItem> headers) {
        this.headers = headers;
    }

    public void setMyGameList(List<ListItem_App> myGameList) {
        this.myGameList = myGameList;
    }

    public void setOwanInfo(OuwanInfo owanInfo) {
        this.owanInfo = owanInfo;
    }
}
