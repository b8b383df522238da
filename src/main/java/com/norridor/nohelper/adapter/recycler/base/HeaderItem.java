/*
 * Pairs a header view with the view type that BaseRecyclerAdapter reports for its position and
 * matches in onCreateViewHolder.
 */
package com.norridor.nohelper.adapter.recycler.base;

import android.view.View;

/**
 * A view shown above the data rows of a BaseRecyclerAdapter, under its own view type (e.g. -1),
 * which no data row uses.
 */
public class HeaderItem {

    public final int viewType;
    /**
     * This one instance is shown every time; it is never inflated anew.
     */
    public final View view;

    public HeaderItem(int viewType, View view) {
        this.viewType = viewType;
        this.view = view;
    }
}
