/*
 * Gson adapter for ranking list items: the element is written back to JSON text and parsed with
 * org.json, then a fresh item fills itself through newInstanceConstructor with that object and the
 * application instance. The same new item is returned; a swallowed parse failure passes null
 * instead.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.entity.ListItem_Rank;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜游戏列表Json解析
 */
public class D_ListItemRank implements JsonDeserializer<ListItem_Rank> {
    @Override
    public ListItem_Rank deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }
        ListItem_Rank item = new ListItem_Rank();
        item.newInstanceConstructor(object, AppInstance.getInstance());
        return item;
    }
}
