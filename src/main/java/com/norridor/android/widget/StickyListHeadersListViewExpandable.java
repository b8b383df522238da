/*
 * Expandable sticky-header list that keeps the listeners callers set in its own fields and
 * registers forwarders with the library in their place. The constructor installs the scroll
 * forwarder once through super, and the overridden setter only stores the caller's listener, so
 * the forwarder is never replaced. Setting a header listener wraps it so taps reach
 * ItemClickForwarder with the header, position and id.
 */
package com.norridor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The library's expandable sticky-header list. Scroll events go through ScrollForwarder and header
 * taps through ItemClickForwarder to the listeners set on this view.
 */
public class StickyListHeadersListViewExpandable extends ExpandableStickyListHeadersListView {

    StickyListHeadersListView.OnHeaderClickListener onHeaderClickListener;
    AbsListView.OnScrollListener onScrollListener;

    public StickyListHeadersListViewExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's own setOnScrollListener only stores the
        // listener and would never register the forwarder with the library.
        super.setOnScrollListener(new ScrollForwarder(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored, not registered; the library keeps calling the forwarder installed in the
        // constructor.
        onScrollListener = listener;
    }

    @Override
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
        final ItemClickForwarder forwarder = new ItemClickForwarder(this);
        // A null listener clears the library's header listener, so taps stop reaching the
        // forwarder; the list and currentlySticky arguments are dropped.
        super.setOnHeaderClickListener(listener == null ? null : new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView list, View header, int itemPosition,
                                      long headerId, boolean currentlySticky) {
                forwarder.onItemClick(header, itemPosition, headerId);
            }
        });
    }

    /**
     * The library brings its sticky header in line with the first visible row itself, right after
     * it hands each scroll event to ScrollForwarder, so nothing is left to do here.
     */
    void updateStickyHeader(int firstVisibleItem) {
    }

    /**
     * Closes the row that was opened for its actions. The rows of this list open none, so there is
     * nothing to close; a section closes with collapse(headerId).
     */
    public void collapse() {
    }
}
