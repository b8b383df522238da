/*
 * Redraws the download list and then the empty view on the UI thread, doing nothing when the
 * adapter is null.
 */
package com.norridor.nohelper.fragment.browse;

class DownloadingRefresher implements Runnable {

    final ContentFragment owner;

    DownloadingRefresher(ContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adapter == null) return;
        owner.adapter.refresh();
        owner.updateEmptyView();
    }

}
