/*
 * Wraps one request count, which Gson reads from the "requestCount" key. It is Serializable so the
 * whole object can be passed on.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gift_Request implements Serializable {

    @SerializedName("requestCount")
    private int requestCount;

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }
}
