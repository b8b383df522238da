/*
 * Carries one gift notice with a name, URL, id, start and creation times, icon, app name, package
 * name and app id, and implements Parcelable so it can pass between Android components. Gson fills
 * the fields from their serialized keys. The Parcel constructor and writeToParcel handle the same
 * nine fields in the same order, and any new field must keep that match. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.norridor.nohelper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Gift_Item_Notice implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("id")
    private int id;
    @SerializedName("fromTime")
    private long fromTime;
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("icon")
    private String icon;
    @SerializedName("appName")
    private String appName;

    @SerializedName("package")
    private String packageName;

    /**
     * Stays -1 when Gson input lacks "appId" or the no-argument constructor is used, so a missing
     * id can be told apart from 0.
     */
    @SerializedName("appId")
    private int appId = -1;

    public Gift_Item_Notice() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value into the wrong field.
     */
    public Gift_Item_Notice(Parcel parcel) {

        this.name = parcel.readString();

        this.url = parcel.readString();

        this.id = parcel.readInt();

        this.fromTime = parcel.readLong();

        this.createTime = parcel.readLong();

        this.icon = parcel.readString();

        this.appName = parcel.readString();

        this.packageName = parcel.readString();

        this.appId = parcel.readInt();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * server返回标准时间戳（秒）需要*1000换算成毫秒
     */
    public long getFromTime() {
        // The stored value is in seconds. The product is computed as a long, so a stored 10
        // returns 10000 with no int overflow.
        return fromTime * 1000;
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

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the raw value, which getFromTime later scales by 1000.
     */
    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeInt(this.id);
        dest.writeLong(this.fromTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.icon);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);

        // appId is written last, matching the last read in the Parcel constructor.
        dest.writeInt(this.appId);
    }

    /**
     * Android finds this static field by name to unparcel instances. newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<Gift_Item_Notice> CREATOR = new Creator<Gift_Item_Notice>() {
        @Override
        public Gift_Item_Notice createFromParcel(Parcel source) {
            return new Gift_Item_Notice(source);
        }

        @Override
        public Gift_Item_Notice[] newArray(int size) {
            return new Gift_Item_Notice[size];
        }
    };

}
