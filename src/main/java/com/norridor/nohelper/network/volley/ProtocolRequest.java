/*
 * Builds a Volley request from a RequestProtocol's method, URL, headers and form fields, decodes
 * the reply with ApiUrls.fromJson, and routes it to the two listeners. Volley caches by default; a
 * stored entry never expires, and its key includes the sorted form fields. fromCache follows
 * Volley's markers, so callers can tell a cached reply from a fresh one.
 */
package com.norridor.nohelper.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;

import net.android.common.json.BaseJson;
import net.android.common.request.RequestProtocol;

import java.util.Map;
import java.util.TreeMap;

/**
 * Volley request for one RequestProtocol: the decoded reply goes to the ResultListener, a failure
 * to the ErrorListener, both on the main thread.
 */
public class ProtocolRequest<T> extends Request<T> {

    private final RequestProtocol<T> protocol;
    private final ResultListener listener;
    private final ErrorListener errorListener;
    /**
     * Volatile because Volley adds markers on its cache and network threads, while isFromCache may
     * be read on another thread.
     */
    private volatile boolean fromCache = false;

    public ProtocolRequest(RequestProtocol<T> protocol, ResultListener listener, ErrorListener errorListener) {
        super(protocol.getMethod(), protocol.getUrl(), null);
        this.protocol = protocol;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Decodes a reply body into an instance of clazz.
     */
    protected Object parseJson(String response, Class clazz) {
        return ApiUrls.fromJson(response, clazz);
    }

    /**
     * With the cache on, a reply is answered from the cache when it holds one, and a reply with
     * code 0 is kept there until it ages out of the disk cache or a refresh removes it.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        setShouldCache(cacheEnabled);
    }

    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // Volley marks cache-hit when it answers from the cache and network-http-complete when a
        // network reply arrives, so the flag follows whichever came last.
        if ("cache-hit".equals(tag)) {
            fromCache = true;
        } else if ("network-http-complete".equals(tag)) {
            fromCache = false;
        }
    }

    /** A form's reply depends on its fields as well as its URL, so both key it in the cache. */
    @Override
    public String getCacheKey() {
        Map<String, String> params = protocol.getParams();
        // TreeMap sorts the fields, so both {b=2, a=1} and {a=1, b=2} append "{a=1, b=2}" to the
        // super key. With no fields, the key is the super key alone.
        return params == null || params.isEmpty() ? super.getCacheKey() : super.getCacheKey() + new TreeMap<>(params);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return protocol.getHeaders() != null ? protocol.getHeaders() : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return protocol.getParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when the headers give none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Object result = parseJson(json, protocol.getClazz());
            // A body that decodes to null becomes a ParseError and reaches the error listener as a
            // NetworkError.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            Cache.Entry entry = null;
            // A result that is not a BaseJson is always cached, and a BaseJson only with code 0. A
            // code of 5 leaves entry null, and Volley stores nothing when the cache entry is null.
            if (!(result instanceof BaseJson) || ((BaseJson) result).getCode() == 0) {
                entry = HttpHeaderParser.parseCacheHeaders(response);
                // Both are set to the maximum, ignoring the server's cache headers, so the entry
                // never expires and is never refreshed in the background.
                entry.ttl = Long.MAX_VALUE;
                entry.softTtl = Long.MAX_VALUE;
            }
            return Response.success((T) result, entry);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    /**
     * No connection or no answer in time is a NetworkException; any other failure a NetworkError.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            // Fully qualified to tell Volley's NetworkError from this package's. Volley's
            // NoConnectionError is a subclass, so a missing connection lands here, while an HTTP
            // 500 ServerError goes to the else branch.
            if (error instanceof com.android.volley.NetworkError || error instanceof TimeoutError) {
                errorListener.onError(new NetworkException(error));
            } else {
                errorListener.onError(new NetworkError(error));
            }
        }
    }
}
