/*
 * Carries one search word, which Gson reads from the key `word`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListItem_Query implements Serializable {

    @SerializedName("word")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

}
