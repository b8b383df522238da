/*
 * Filter for SearchTokenAdapter. performFiltering ignores the constraint and reports the adapter's
 * full item list and its size.
 */
package com.norridor.nohelper.adapter;

import android.widget.Filter;

public class TokenFilter extends Filter {

    final SearchTokenAdapter adapter;

    public TokenFilter(SearchTokenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();
        // The results hold a reference to the adapter's own list, not a filtered subset.
        results.values = adapter.items;
        results.count = adapter.items.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        return;
    }

}
