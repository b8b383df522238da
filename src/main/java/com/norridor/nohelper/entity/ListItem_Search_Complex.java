/*
 * Represents one block of a combined search result: a type code, a name and the block's items.
 * Gson builds it through the adapter named in `@JsonAdapter`.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_ListItem_Search_Complex;
import java.io.Serializable;
import java.util.List;

@JsonAdapter(D_ListItem_Search_Complex.class)
public class ListItem_Search_Complex implements Serializable {

    /**
     * The codes are not in display order: app is 1, gift is 2 and community is 3.
     */
    public static final int TYPE_APP = 0x01;
    public static final int TYPE_COMMUNITY = 0x03;
    public static final int TYPE_GIFT = 0x02;
    /**
     * Declared as a raw `List`, so the class does not fix the element type. Callers must cast each
     * element themselves.
     */
    private List list;
    private int type;
    private String name;

    public List getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }


}
