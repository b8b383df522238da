/*
 * Runs before the caller's own scroll listener on each event, so paging checks never depend on
 * whether one is set.
 */
package com.malinskiy;

import android.widget.AbsListView;

/**
 * SuperListView's scroll listener: asks for more rows near the end of the list, then hands the
 * event on to the listener given to setOnScrollListener.
 */
class InternalScrollListener implements AbsListView.OnScrollListener {

    final SuperListView owner;

    InternalScrollListener(SuperListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen: with first 40 and 10 visible, it is 49.
        int lastVisible = firstVisibleItem + visibleItemCount - 1;
        // With 60 rows and numberBeforeMore 10, 60 - 49 = 11 asks for nothing, and one row further
        // 10 calls onMoreAsked. No request goes out while loadingMore is set.
        if (owner.moreListener != null && !owner.loadingMore
                && totalItemCount - lastVisible <= owner.numberBeforeMore) {
            owner.moreListener.onMoreAsked(totalItemCount, owner.numberBeforeMore, lastVisible);
        }
        // Forwarding runs after the paging check, whatever that check decided.
        if (owner.scrollListener != null) {
            owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
