/*
 * Gson adapter for app search results that re-parses the element as an org.json object and feeds
 * it, with the application instance, to newInstanceConstructor on a new item. The result is
 * whatever that call returns, not a separately held reference; a parse failure leaves null as the
 * input.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.search.ListItem_Search_App;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索-游戏列表Json解析
 */
public class D_ListItemSearchApp implements JsonDeserializer<ListItem_Search_App> {
    @Override
    public ListItem_Search_App deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }
        return new ListItem_Search_App().newInstanceConstructor(object, AppInstance.getInstance());
    }
}
