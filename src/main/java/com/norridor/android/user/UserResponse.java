/*
 * Gson wrapper for the reply's data object; its "user" key holds the parsed UserInfo.
 */
package com.norridor.android.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable {

    @SerializedName("user")
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
