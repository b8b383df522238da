package com.norridor.nohelper.fragment.browse;

class RefreshRunnable implements Runnable {
    final MineGiftFragment owner;

    RefreshRunnable(MineGiftFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshHelper.getSwipeRefreshLayout().setRefreshing(true);
        owner.refreshHelper.getSwipeRefreshLayout().setEnabled(true);
        owner.pageHelper.reload();
    }
}
