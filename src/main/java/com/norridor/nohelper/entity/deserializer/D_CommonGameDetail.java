/*
 * Gson adapter that builds a game detail by turning the Gson element back into JSON text, parsing
 * that with org.json, and passing the resulting object and the application instance to the
 * detail's own newInstanceConstructor. If org.json rejects the text, the exception is swallowed
 * and null is passed instead.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.CommonGameDetail;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用游戏详情Json解析
 */
public class D_CommonGameDetail implements JsonDeserializer<CommonGameDetail> {
    @Override
    public CommonGameDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }
        CommonGameDetail detail = new CommonGameDetail();
        detail.newInstanceConstructor(object, AppInstance.getInstance());
        return detail;
    }
}
