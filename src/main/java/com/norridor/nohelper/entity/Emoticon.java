/*
 * Plain serializable bean that pairs a text phrase with an image name, a resource id and start and
 * end ints. The setters do no checks, so nothing here keeps start at or below end, and every field
 * stays at its default until it is set.
 */
package com.norridor.nohelper.entity;

import java.io.Serializable;

public class Emoticon implements Serializable {

    private String phrase;
    private String imageName;
    private int resId;
    private int start;
    private int end;

    public int getEnd() {
        return end;
    }

    public String getImageName() {
        return imageName;
    }

    public String getPhrase() {
        return phrase;
    }

    public int getResId() {
        return resId;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
