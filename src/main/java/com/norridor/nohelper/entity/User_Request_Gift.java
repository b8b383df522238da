/*
 * Carries only an app id. There is no `@SerializedName`, so under Gson's default naming the
 * field's own name is the key.
 */
package com.norridor.nohelper.entity;

import java.io.Serializable;

public class User_Request_Gift implements Serializable {

    private int appId;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
