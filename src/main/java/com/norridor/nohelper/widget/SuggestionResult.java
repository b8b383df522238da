/*
 * Gson model of a suggestion reply: q echoes the searched text, and list holds the suggestion
 * items.
 */
package com.norridor.nohelper.widget;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class SuggestionResult {
    @SerializedName("q")
    private String query;
    @SerializedName("list")
    private List<SuggestionItem> items;

    public String getQuery() {
        return query;
    }

    public List<SuggestionItem> getItems() {
        return items;
    }
}
