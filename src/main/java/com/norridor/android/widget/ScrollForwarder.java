/*
 * Relays scroll callbacks from the inner list to the owner's optional scroll listener, and on each
 * scroll also has the owner update its sticky header for the first visible item.
 */
package com.norridor.android.widget;

import android.os.Build;
import android.widget.AbsListView;

//接收view声明的接口,转发事件到外层
class ScrollForwarder
        implements AbsListView.OnScrollListener {

    final StickyListHeadersListViewExpandable owner;

    ScrollForwarder(StickyListHeadersListViewExpandable owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.onScrollListener != null) {
            owner.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // react to user scroll
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Runs after the outer listener and even when none is set; the version check limits it
            // to API 8 and later.
            owner.updateStickyHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.onScrollListener != null) {
            owner.onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
