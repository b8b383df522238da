/*
 * ListView that wraps whatever adapter it is given in HeaderRows, which delegates every
 * ListAdapter call to a StickyListHeadersAdapter and builds each row as a StickyHeaderLayout. A
 * header view is requested only at a row whose header id differs from the row before it. The
 * recycled layout's own row and header views are passed back to the adapter so it can reuse them,
 * and counts, ids, view types and observers all come straight from the wrapped adapter.
 */
package com.norridor.android.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A ListView for a StickyListHeadersAdapter: each row is shown inside a StickyHeaderLayout, with
 * the adapter's header view above the first row of each header id. Positions are the adapter's.
 */
public class StickyHeaderListView extends ListView {

    public StickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a StickyListHeadersAdapter throws ClassCastException here.
        super.setAdapter(new HeaderRows((StickyListHeadersAdapter) adapter));
    }

    /**
     * Hands every call to the adapter; a recycled row is unwrapped, so the adapter gets back its
     * own row and header views.
     */
    static class HeaderRows implements ListAdapter {

        final StickyListHeadersAdapter adapter;

        HeaderRows(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter returns is a StickyHeaderLayout, so a recycled view can be
            // cast back.
            StickyHeaderLayout row = convertView != null ? (StickyHeaderLayout) convertView
                    : new StickyHeaderLayout(parent.getContext());
            // Position 0 always starts a section; after that a header appears only where the id
            // changes. For ids 1, 1, 2, rows 0 and 2 get headers and row 1 gets null.
            View header = position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)
                    ? adapter.getHeaderView(position, row.header, row) : null;
            row.updateItems(adapter.getView(position, row.listItem, row), header, null, 0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the wrapped adapter, so a recycled wrapper's inner row has the
            // type the adapter expects for that position.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
