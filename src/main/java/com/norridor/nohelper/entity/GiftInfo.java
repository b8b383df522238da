/*
 * Holds one gift-package record on top of the shared app info base, adding a key, tips, server
 * number, gift id and name, a claim time and a URL. Instances come from three paths: Gson through
 * the D_GiftInfo adapter named on the class, a copy from a ListItem_Gift, or a JSONObject read
 * through JsonUtils with defaults. The JSON path finishes by calling initAppInfoStatus with the
 * AppInstance singleton, once its fields are assigned. The getters and setters only read and write
 * fields.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_GiftInfo;
import com.google.gson.annotations.SerializedName;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.nohelper.AppInstance;

import java.io.Serializable;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

/**
 * 领取礼包信息
 */
@JsonAdapter(D_GiftInfo.class)
public class GiftInfo extends OwSimpleAppInfo<GiftInfo> implements Serializable {

    public static final int TYPE_CODE = 1;
    public static final int CODE_ALREADY_GET = 1;
    public static final int CODE_NOTHING_LEFT = 2;
    public static final int CODE_SUCCESS = 0;

    @SerializedName("typeNo")
    int typeNo;

    /**
     * 领取时间
     */
    long time;

    public static final int TYPE_GIFT = 0;
    @SerializedName("key")
    String key;

    @SerializedName("tips")
    String tips;

    @SerializedName("serverNo")
    String serverNo;

    @SerializedName("")
    int giftId;

    @SerializedName("giftName")
    String giftName;

    String url;

    //使用ListItem_Gift转换
    public GiftInfo(ListItem_Gift gift) {
        // A null gift leaves every field at its default. The gift's single name fills both appName
        // and giftName, so the two hold the same text on this path.
        if (gift != null) {
            time = gift.getTime();
            giftId = gift.getId();
            appIcon = gift.getIcon();
            appName = gift.getName();
            giftName = gift.getName();
            appId = gift.getGameId();
            url = gift.getUrl();
        }
    }

    public GiftInfo(){

    }

    /**
     * A null object gives an empty instance, as the no-argument constructor does.
     */
    public GiftInfo(JSONObject jsonObject) {
        if(jsonObject!=null) {
            // Missing keys fall back to empty strings or 0, and the server number is read from the
            // key "svrno". Any exception is discarded and ends the assignments, so the fields
            // after the failing step keep their defaults.
            try {
                key = JsonUtils.getString(jsonObject, "key", "");
                tips = JsonUtils.getString(jsonObject, "tips", "");
                serverNo = JsonUtils.getString(jsonObject, "svrno", "");
                packageName = JsonUtils.getString(jsonObject, "packageName", "");
                url = JsonUtils.getString(jsonObject, "url", "");
                giftId =  JsonUtils.getInt(jsonObject, "giftId", 0);
                // This runs only after every field above has been read.
                initAppInfoStatus(AppInstance.getInstance());
            } catch (Exception e) {

            }

        }
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getKey() {
        return key;
    }

    public String getServerNo() {
        return serverNo;
    }

    public long getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    public int getTypeNo() {
        return typeNo;
    }

    public String getUrl() {
        return url;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTypeNo(int typeNo) {
        this.typeNo = typeNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
