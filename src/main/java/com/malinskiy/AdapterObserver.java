/*
 * SuperListView keeps one of these on its adapter, and both callbacks reset the owner's loading
 * state.
 */
package com.malinskiy;

import android.database.DataSetObserver;

/**
 * When the adapter's data changes, the first-load progress goes and a pull-to-refresh ends.
 */
class AdapterObserver extends DataSetObserver {

    final SuperListView owner;

    AdapterObserver(SuperListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.hideProgress();
        owner.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onInvalidated() {
        // An invalidated data set also stops the spinner and hides the progress.
        onChanged();
    }
}
