/*
 * One suggestion read by Gson; SearchLayout keeps only its name.
 */
package com.norridor.nohelper.widget;

import com.google.gson.annotations.SerializedName;

class SuggestionItem {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
