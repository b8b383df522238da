/*
 * Generic over the row type T and a BaseJson response type J.
 */
package com.norridor.nohelper.page;

import net.android.common.json.BaseJson;

import java.util.List;

/**
 * Takes a list page's rows out of its response; null when it holds none.
 */
public interface ListParser<T, J extends BaseJson> {

    List<T> parseList(J data);
}
