/*
 * Gson adapter that builds gift info by turning the Gson element back into JSON text, parsing it
 * with org.json and handing the object to the GiftInfo constructor; a parse failure is swallowed
 * and null is handed on.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.entity.GiftInfo;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包详情json解析类
 */
public class D_GiftInfo implements JsonDeserializer<GiftInfo> {
    @Override
    public GiftInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }
        return new GiftInfo(object);
    }
}
