/*
 * Holds one gift entry as Gson fills it from the JSON keys named on each field, and exposes it
 * through plain getters and setters. Several accessors use names other than their fields: the
 * button text and type read `label` and `buttonType`, and the gift percentage reads
 * `restPercentage`. Two derived flags come from raw codes rather than stored booleans. The class
 * is `Serializable`, so a filled instance can be passed whole between components.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_Gift implements Serializable {

    @SerializedName("gift")
    private boolean gift;
    @SerializedName("recommend")
    private boolean recommend;
    @SerializedName("svrno")
    private String svrno;
    @SerializedName("taken")
    private int taken;
    @SerializedName("url")
    private String url;
    @SerializedName("description")
    private String description;
    @SerializedName("time")
    private long time;
    @SerializedName("amount")
    private int amount;
    @SerializedName("status")
    private int status;
    private String timeStr;
    @SerializedName("restPercentage")
    private int restPercentage;

    @SerializedName("testType")
    private String testType;
    @SerializedName("gameId")
    private int gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("type")
    private String type;
    @SerializedName("buttonType")
    private int buttonType;
    @SerializedName("label")
    private String label;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appId")
    private int appId;
    @SerializedName("id")
    private int id;


    public int getAmount() {
        return amount;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the value held under the JSON key `label`; `setBtnText` writes the same field.
     */
    public String getBtnText() {
        return label;
    }

    public int getBtnType() {
        return buttonType;
    }

    public String getDescription() {
        return description;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Returns `restPercentage`; it is not computed from `amount` or `taken`.
     */
    public int getGiftPercentage() {
        return restPercentage;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getSvrno() {
        return svrno;
    }

    public int getTaken() {
        return taken;
    }

    public String getTestType() {
        return testType;
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Every button type except 4 counts as enabled: `buttonType` 0 gives true, and 4 gives false.
     * When the key is absent the field keeps Java's default of 0, so the button reads as enabled.
     */
    public boolean isBtnEnabled() {
        return buttonType != 4;
    }

    /**
     * True only when `status` is exactly 5. Every other code, including the default 0 when the key
     * is missing, gives false.
     */
    public boolean isDigEnable() {
        return status == 5;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBtnText(String label) {
        this.label = label;
    }

    public void setBtnType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    public void setGiftPercentage(int restPercentage) {
        this.restPercentage = restPercentage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvrno(String svrno) {
        this.svrno = svrno;
    }

    public void setTaken(int taken) {
        this.taken = taken;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
