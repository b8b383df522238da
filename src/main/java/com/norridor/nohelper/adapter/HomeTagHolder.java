/*
 * Caches one home tag row's title, "all" label, nested app list and content layout, plus the
 * owning adapter, for HomeTagAdapter.getView.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.TextView;

import net.android.common.widget.abslistview.MaxRowListView;

class HomeTagHolder {

    TextView titleText;

    TextView allText;

    MaxRowListView appList;

    View contentLayout;

    final HomeTagAdapter adapter;

    HomeTagHolder(HomeTagAdapter adapter) {
        this.adapter=adapter;
    }

}
