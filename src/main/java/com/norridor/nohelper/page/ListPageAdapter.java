/*
 * Generic over the header data H and the response type J, which must be a BaseJson, so parseData
 * maps one page response straight to the header's data.
 */
package com.norridor.nohelper.page;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import net.android.common.json.BaseJson;

/**
 * A ListView page with a header: its view (or null), its data from the first page's response,
 * and binding that data again.
 */
public interface ListPageAdapter<H, J extends BaseJson> {

    View createView(LayoutInflater inflater, ListView listView);

    H parseData(J data);

    void reload();
}
