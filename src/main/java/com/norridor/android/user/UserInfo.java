/*
 * User profile filled by Gson, each field from the JSON key named in its annotation. Only the
 * mobile number can be changed after parsing. Serializable, like the UserResponse that holds it.
 */
package com.norridor.android.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @SerializedName("nick")
    private String nick;
    @SerializedName("diamond")
    private int diamond;
    @SerializedName("id")
    private int id;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setMobile(String mobile){
        this.mobile=mobile;
    }

    public String getNick() {
        return nick;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getId() {
        return id;
    }
    public String getMobile(){
        return mobile;
    }

}
