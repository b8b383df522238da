/*
 * Declares the name, icon and id getters used when drawing an app item.
 */
package com.norridor.nohelper.entity;

/**
 * 绘制App item的时候的一些基本信息getter
 */
public interface IAppItemGetter {
    public String getAppItemName();

    public String getAppItemIcon();

    public int getAppItemId();

}
