/*
 * Applies one download progress value on the UI thread. It needs downloadButton and giftInfo to be
 * set.
 */
package com.norridor.nohelper.account;

class ProgressRunnable implements Runnable {
    final GiftDetailFragment fragment;
    final int progress;

    ProgressRunnable(GiftDetailFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The status is applied before the progress value.
        fragment.downloadButton.updateStatus(fragment.giftInfo.getAppStatus());
        fragment.downloadButton.setProgress(progress);
    }
}
