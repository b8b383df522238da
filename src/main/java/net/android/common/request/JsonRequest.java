/*
 * A value object for one request: the URL, the Volley method, the class the reply is decoded into,
 * optional headers and form params, and a refresh flag. The short constructors choose GET or POST
 * and pass the rest to the full one. Only the refresh flag can change afterwards.
 */
package net.android.common.request;

import com.android.volley.Request;

import java.util.Map;

/**
 * A request whose JSON reply is decoded into clazz: a GET, or a POST of the given form params.
 */
public class JsonRequest<T> implements RequestProtocol<T> {

    private String url;
    private int method;
    private Class<T> clazz;
    private Map<String, String> headers;
    private Map<String, String> params;
    private boolean refresh;

    public JsonRequest(String url, Class<T> clazz) {
        // A GET with no headers, no params and no refresh.
        this(url, Request.Method.GET, clazz, null, null, false);
    }

    public JsonRequest(String url, Class<T> clazz, boolean refresh) {
        this(url, Request.Method.GET, clazz, null, null, refresh);
    }

    public JsonRequest(String url, Class<T> clazz, Map<String, String> params) {
        // Giving params makes the request a POST; headers stay null and refresh false.
        this(url, Request.Method.POST, clazz, null, params, false);
    }

    /**
     * Nothing is checked or copied; the maps are kept as given and may be null.
     */
    public JsonRequest(String url, int method, Class<T> clazz, Map<String, String> headers, Map<String, String> params, boolean refresh) {
        this.url = url;
        this.method = method;
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.refresh = refresh;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public Class<T> getClazz() {
        return clazz;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void setRefresh(boolean refresh) {
        // The only setter, so the same request object can be sent again with or without a refresh.
        this.refresh = refresh;
    }

    @Override
    public boolean isRefresh() {
        return refresh;
    }
}
