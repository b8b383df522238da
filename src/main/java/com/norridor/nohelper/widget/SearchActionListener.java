package com.norridor.nohelper.widget;

/**
 * 搜索框搜索监听器
 */
public interface SearchActionListener {
    /**
     * 执行搜索时调用
     */
    void onSearch(String keyword);
}
