/*
 * Gson adapter for one group of combined search results: it reads "type" and "name", then parses
 * the group's "list" array element by element into app items for type 1 or gift items for type 2.
 * Each element goes back through ApiUrls.fromJson, so the app and gift parsing is reused. Example:
 * {"type":2,"name":"n","list":[{..},{..}]} gives type 2, name "n" and two gift items.
 */
package com.norridor.nohelper.entity.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.norridor.nohelper.entity.ListItem_Search_Complex;
import com.norridor.nohelper.entity.search.ListItem_Search_App;
import com.norridor.nohelper.entity.search.ListItem_Search_Gift;
import com.norridor.nohelper.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索综合结果Json解析
 */
public class D_ListItem_Search_Complex implements JsonDeserializer<ListItem_Search_Complex> {
    @Override
    public ListItem_Search_Complex deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // Created before any parsing so a non-null object is always returned, even when nothing
        // could be read.
        ListItem_Search_Complex result = new ListItem_Search_Complex();
        JSONObject object = null;
        try {
            object = new JSONObject(json.getAsJsonObject().toString());
        } catch (JSONException ignore) {
        }

        try {
            // A missing "type" reads as 0, which falls to the default branch and yields an empty
            // list; a missing "name" reads as an empty string.
            int type = JsonUtils.getInt(object, "type", 0);
            String name = JsonUtils.getString(object, "name", "");
            JSONArray array;
            List list = new ArrayList();
            // type 1: app items, type 2: gift items
            switch (type) {
                case 1:
                    array = JsonUtils.getJSONArray(object, "list", null);
                    if (array != null && array.length() > 0) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            // array.getString(i) yields the element's JSON text, which fromJson
                            // parses into the target class; a throw here jumps to the catch.
                            list.add(ApiUrls.fromJson(array.getString(i), ListItem_Search_App.class));
                        }
                    }
                    break;
                case 2:
                    array = JsonUtils.getJSONArray(object, "list", null);
                    if (array != null && array.length() > 0) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            list.add(ApiUrls.fromJson(array.getString(i), ListItem_Search_Gift.class));
                        }
                    }
                    break;
                default:
                    break;
            }

            // These setters run only after the switch completes, so if any element throws
            // JSONException the result keeps its freshly constructed values.
            result.setType(type);
            result.setName(name);
            result.setList(list);
        } catch (JSONException ignore) {

        }

        return result;
    }
}
