/*
 * Groups apps under one section, with an id, a name and the app list under the JSON key `list`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListItem_Home implements Serializable {

    @SerializedName("list")
    private List<ListItem_App> list;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object. It is null
     * if the key was missing.
     */
    public List<ListItem_App> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<ListItem_App> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

}
