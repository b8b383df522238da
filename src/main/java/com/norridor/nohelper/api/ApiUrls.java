/*
 * Builds every server URL the same way. buildUrl turns alternating keys and values into a map,
 * then hands RequestSigner that map, SIGN_KEY and a format string of host, path and a "?%sauth=%s"
 * tail. The host is read from a system property on each call, so every URL follows whatever the
 * property holds at that moment. One shared Gson instance decodes and encodes the JSON for the
 * rest of the app through fromJson and toJson.
 */
package com.norridor.nohelper.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norridor.android.util2.RequestSigner;

import net.android.common.util.DeviceUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's URLs, all on one API host, and the Gson that decodes its replies (the entities
 * name their own deserializers). Each URL carries its params and their signature "auth".
 */
public class ApiUrls {

    /**
     * The system property that holds the API host, e.g. "http://127.0.0.1:8080"; the start command
     * and the tests point it at the stub server.
     */
    public static final String API_HOST_PROPERTY = "nohelper.api.host";

    /**
     * Used only when the property is unset.
     */
    private static final String DEFAULT_API_HOST = "http://api.web.example";

    /**
     * Handed to RequestSigner with every URL that buildUrl makes.
     */
    private static final String SIGN_KEY = "";

    /**
     * Gson instances keep no per-call state, so this one is shared by every caller.
     */
    private static final Gson gson = new Gson();

    public static String getApiHost() {
        return System.getProperty(API_HOST_PROPERTY, DEFAULT_API_HOST);
    }

    /**
     * Format string for RequestSigner.buildUrl: the query goes into the first %s, the signature
     * into the second.
     */
    public static String getConfigUrl() {
        // Returned unformatted. InstalledGameCache looks up the cached config reply under this
        // exact string, so changing the string changes that cache key.
        return getApiHost() + "/api/config/?%sauth=%s";
    }

    /**
     * Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key, a key that isn't a String throws ClassCastException, and a repeated key keeps its
     * last value. Example: ("/api/user/info/", "uid", 7, "sid", "s") gives the map {uid=7, sid=s}
     * and the template host + "/api/user/info/?%sauth=%s".
     */
    private static String buildUrl(String path, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestSigner.buildUrl(getApiHost() + path + "?%sauth=%s", SIGN_KEY, params);
    }

    public static String getUserInfoUrl(int userId, String sessionId) {
        return buildUrl("/api/user/info/", "uid", userId, "sid", sessionId);
    }

    public static String getUserMobileUrl(String userName) {
        return buildUrl("/api/user/mobile/", "userName", userName);
    }

    public static String getBindMobileUrl(int userId, String sessionId, String mobile, String code) {
        return buildUrl("/api/mobile/bind/", "uid", userId, "sid", sessionId, "mobile", mobile, "code", code);
    }

    public static String getVerifyMobileUrl(int userId, String sessionId, String mobile, String code) {
        return buildUrl("/api/mobile/verify/", "uid", userId, "sid", sessionId, "mobile", mobile, "code", code);
    }

    public static String getRebindMobileUrl(int userId, String sessionId, String mobile, String code) {
        return buildUrl("/api/mobile/rebind/", "uid", userId, "sid", sessionId, "mobile", mobile, "code", code);
    }

    public static String getResetPasswordUrl(int userId, String mobile, String code, String password) {
        return buildUrl("/api/password/reset/", "uid", userId, "mobile", mobile, "code", code, "password", password);
    }

    /**
     * Asks for an SMS code to the mobile; step 1 bind, 2 reset password (no session), 3 the bound
     * number before a change, 4 the new number.
     */
    public static String getSmsCodeUrl(int userId, String mobile, int step, String sessionId) {
        // The sid param is sent for every step, with whatever sessionId holds, including step 2.
        return buildUrl("/api/mobile/code/", "uid", userId, "mobile", mobile, "step", step, "sid", sessionId);
    }

    public static String getFeedbackUrl(int type, String text) {
        return buildUrl("/api/feedback/", "type", type, "text", text);
    }

    public static String getAddGiftKeyUrl(int userId, String sessionId, int giftId, String key, int op) {
        return buildUrl("/api/gift/key/", "uid", userId, "sid", sessionId, "giftId", giftId, "key", key, "op", op);
    }

    public static String getUserGiftKeyUrl(int userId, String sessionId, int page, int versionCode, int channelId) {
        // versionCode goes out under "version" and channelId under "channel", the same names the
        // gift list sends as form params.
        return buildUrl("/api/gift/mine/", "uid", userId, "sid", sessionId, "page", page, "version", versionCode,
                "channel", channelId);
    }

    public static String getGiftListUrl(int page, Context context) {
        // Only the page goes into this URL; channel and version go as form params from
        // getGiftListParams.
        return buildUrl("/api/gift/list/", "page", page);
    }

    /**
     * Sent with the gift list as form params.
     */
    public static List<NameValuePair> getGiftListParams(Context context) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both values are sent as decimal strings.
        params.add(new BasicNameValuePair("channel", String.valueOf(DeviceUtil.getChannelId(context))));
        params.add(new BasicNameValuePair("version", String.valueOf(DeviceUtil.getVersionCode(context))));
        return params;
    }

    public static String getGameDetailGiftUrl(int page, int appId) {
        return buildUrl("/api/game/detail/", "page", page, "appId", appId);
    }

    public static String getQualityAppUrl(int page) {
        return buildUrl("/api/game/quality/", "page", page);
    }

    public static String getRecommendUrl(int page) {
        return buildUrl("/api/game/recommend/", "page", page);
    }

    public static String getQueryUrl(String keyword, int page) {
        return buildUrl("/api/search/", "keyword", keyword, "page", page);
    }

    /**
     * The suggestions for what is typed in the search box; the reply echoes the keyword as "q".
     */
    public static String getSuggestUrl(String keyword) {
        return buildUrl("/api/search/suggest/", "keyword", keyword);
    }

    public static String getHomeUrl() {
        // With no arguments the loop never runs, so the signer gets an empty map.
        return buildUrl("/api/home/");
    }

    /**
     * The daily reward (type 0: the day's first login).
     */
    public static String getShareUrl(int userId, String sessionId, int type) {
        return buildUrl("/api/share/", "uid", userId, "sid", sessionId, "type", type);
    }

    public static String getUpdateUrl(int versionCode, int channelId) {
        return buildUrl("/api/update/", "version", versionCode, "channel", channelId);
    }

    public static String getNoticeUrl(int userId, String sessionId) {
        return buildUrl("/api/notice/", "uid", userId, "sid", sessionId);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // For generic targets such as a list of entities, where a Class can't carry the element
        // type.
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
