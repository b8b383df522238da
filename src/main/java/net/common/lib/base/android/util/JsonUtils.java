/*
 * Wraps org.json parsing and typed reads so that nothing throws. parseJson gives null for empty or
 * unparsable text. Each getter returns the caller's default when the object is null, when the key
 * is absent or JSON null, or when the typed getter throws JSONException. Callers such as
 * UserAccount.restore pass the field's current value as the default, which keeps that value when a
 * key is missing.
 */
package net.common.lib.base.android.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects: a missing key, a null value, a value of another type or
 * a null object gives the default.
 */
public class JsonUtils {

    public static JSONObject parseJson(String json) {
        // Null or zero-length text returns null without reaching the parser.
        if (StringHelper.isEmpty(json)) {
            return null;
        }
        try {
            // Text that is not JSON, or whose top level is an array rather than an object, throws
            // JSONException here and gives null.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject json, String key, String defValue) {
        // isNull is true both for a missing key and for an explicit JSON null, so neither case
        // reaches getString.
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            // Values that org.json can convert to an int come back converted; any other value
            // throws JSONException and gives the default.
            return json.getInt(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static long getLong(JSONObject json, String key, long defValue) {
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defValue) {
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defValue) {
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defValue) {
        if (json == null || json.isNull(key)) {
            return defValue;
        }
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            return defValue;
        }
    }
}
