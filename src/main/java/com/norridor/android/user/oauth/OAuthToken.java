/*
 * Holds an open id, token, expiry string and type. It is built either from a map with keys openid,
 * token, expire and type, or from the JSON text that toString produces, so a token can be cached
 * as a string and read back. Both constructors swallow errors and leave any fields not yet read at
 * their defaults.
 */
package com.norridor.android.user.oauth;

import java.io.Serializable;
import java.util.Map;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthToken implements Serializable {

    private String openId;
    private String token;
    private String expire;
    private int type;

    public OAuthToken(Map<String, Object> dataMap) {
        try {
            openId = (String) dataMap.get("openid");
            token = (String) dataMap.get("token");
            expire = (String) dataMap.get("expire");
            // Unboxing a missing type throws, and the catch leaves type at 0. The three strings
            // read before it stay set.
            type = (Integer) dataMap.get("type");
        } catch (Exception e) {
        }
    }

    public OAuthToken(String json) {
        try {
            JSONObject jsonObject = JsonUtils.parseJson(json);
            if (jsonObject != null) {
                // Missing keys give "" and 0 instead of null.
                openId = JsonUtils.getString(jsonObject, "openid", "");
                token = JsonUtils.getString(jsonObject, "token", "");
                expire = JsonUtils.getString(jsonObject, "expire", "");
                type = JsonUtils.getInt(jsonObject, "type", 0);
            }
        } catch (Exception e) {

        }
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }

    @Override
    public String toString() {
        // JSONObject.put removes the key when the value is null. A null field is therefore absent
        // from the output and comes back as "" through the string constructor.
        String value = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", openId);
            jsonObject.put("token", token);
            jsonObject.put("expire", expire);
            jsonObject.put("type", type);
            value = jsonObject.toString();
        } catch (JSONException e) {
            value = "{openid:"
                    + openId
                    + ",token:"
                    + token
                    + ",expire:"
                    + expire
                    + ",type"
                    + type
                    + "}";
        }
        return value;
    }
}
