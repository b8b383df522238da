/*
 * Turns item clicks from the inner list into header-click callbacks on the owning
 * StickyListHeadersListViewExpandable, and does nothing while the owner has no header-click
 * listener.
 */
package com.norridor.android.widget;

import android.view.View;

import com.norridor.android.widget.stickylistheaders.OnHeaderItemClickListener;

/**
 * 将列表项点击转发给外层的监听器
 */
class ItemClickForwarder
        implements OnHeaderItemClickListener {

    final StickyListHeadersListViewExpandable owner;

    ItemClickForwarder(StickyListHeadersListViewExpandable owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        if (owner.onHeaderClickListener != null) {
            // The owner is reported as the source view.
            owner.onHeaderClickListener.onHeaderClick(owner, view, position, id, false);
        }
    }

}
