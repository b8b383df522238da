package com.norridor.nohelper.widget;

import android.widget.AutoCompleteTextView;

/**
 * Empties the shared suggestions list whenever the drop-down closes, and tells the adapter.
 */
class SearchDismissListener implements
        AutoCompleteTextView.OnDismissListener {
    final SearchLayout layout;

    SearchDismissListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss() {
        if (layout.suggestions != null) {
            layout.suggestions.clear();
            layout.adapter.notifyDataSetChanged();
        }
    }
}
