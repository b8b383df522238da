/*
 * Declares a main image URL and an alternative URL for objects that have an image.
 */
package com.norridor.nohelper.entity;

/**
 * 有图可画的
 */
public interface Imagable {

    public String getUrl();

    public String getAlternativeUrl();
}
