/*
 * The contract a request object meets so that it can be sent and its reply decoded into getClazz.
 */
package net.android.common.request;

import java.util.Map;

/**
 * What a request sends and what it decodes its reply into.
 */
public interface RequestProtocol<T> {

    String getUrl();

    /**
     * A com.android.volley.Request.Method value.
     */
    int getMethod();

    Class<T> getClazz();

    /**
     * May be null, as JsonRequest's shorter constructors leave it.
     */
    Map<String, String> getHeaders();

    /**
     * Null for JsonRequest's GET constructors.
     */
    Map<String, String> getParams();

    /**
     * A refresh drops the cached reply before the request is sent.
     */
    void setRefresh(boolean refresh);

    boolean isRefresh();
}
