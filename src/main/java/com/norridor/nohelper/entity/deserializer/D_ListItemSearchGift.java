/*
 * Gson adapter for gift search results: the Gson element becomes JSON text, org.json parses it,
 * and a new item fills itself through newInstanceConstructor with the application instance.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.search.ListItem_Search_Gift;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索-礼包列表Json解析
 */
public class D_ListItemSearchGift implements JsonDeserializer<ListItem_Search_Gift> {
    @Override
    public ListItem_Search_Gift deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }
        // The item is kept in a local and returned after filling, so any value
        // newInstanceConstructor returns is ignored; a swallowed parse failure means it receives
        // null.
        ListItem_Search_Gift item = new ListItem_Search_Gift();
        item.newInstanceConstructor(object, AppInstance.getInstance());
        return item;
    }
}
