package com.norridor.nohelper.widget;

import java.util.List;

/**
 * 有联想器的搜索框设置修监听器
 */
public interface SuggestionSearchListener extends SearchActionListener {

    /**
     * 联想结果回来之后，被调用
     */
    void onSuggestionsUpdated(String keyword, List<String> suggestions);

    /**
     * 清除输入栏之后调用
     */
    void clearSuggestions();
}
