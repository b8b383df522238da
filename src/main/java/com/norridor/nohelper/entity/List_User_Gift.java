/*
 * Wraps the list of user gifts found under the JSON key `list`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class List_User_Gift implements Serializable {

    @SerializedName("list")
    private List<ListItem_User_Gift> list;

    /**
     * Returns the stored list itself, which is null if the key was missing.
     */
    public List<ListItem_User_Gift> getList() {
        return list;
    }

    public void setList(List<ListItem_User_Gift> list) {
        this.list = list;
    }

}
