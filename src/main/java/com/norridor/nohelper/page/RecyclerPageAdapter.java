/*
 * Has the same three methods as ListPageAdapter, with createView given the RecyclerView, but does
 * not extend it.
 */
package com.norridor.nohelper.page;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import net.android.common.json.BaseJson;

/**
 * ListPageAdapter for a RecyclerView page.
 */
public interface RecyclerPageAdapter<H, J extends BaseJson> {

    View createView(LayoutInflater inflater, RecyclerView recyclerView);

    H parseData(J data);

    void reload();
}
