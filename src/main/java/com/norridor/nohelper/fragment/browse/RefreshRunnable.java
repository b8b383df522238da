/*
 * Reloads MineGiftFragment's list from page one, first showing and enabling the pull-to-refresh
 * spinner; MessageCenter changes post it to the UI thread.
 */
package com.norridor.nohelper.fragment.browse;

class RefreshRunnable implements Runnable {
    final MineGiftFragment owner;

    RefreshRunnable(MineGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.superRecyclerView.getSwipeRefreshLayout().setRefreshing(true);
        owner.superRecyclerView.getSwipeRefreshLayout().setEnabled(true);
        owner.loader.loadFirstPage();
    }
}
