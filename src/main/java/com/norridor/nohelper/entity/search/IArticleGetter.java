/*
 * Gives callers an article's URL and title without the rest of the item.
 */
package com.norridor.nohelper.entity.search;

public interface IArticleGetter {
    public String getArticleUrl();

    public String getArticleTitle();
}
