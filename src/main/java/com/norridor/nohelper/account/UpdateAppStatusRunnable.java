/*
 * Copies a status reported by AppDownloader onto the download button and into the fragment's
 * giftInfo on the UI thread, so both hold the same value. It needs both to be set.
 */
package com.norridor.nohelper.account;

import com.norridor.android.entity.OwSimpleAppInfo;

class UpdateAppStatusRunnable implements Runnable {
    final GiftDetailFragment fragment;
    final OwSimpleAppInfo info;

    UpdateAppStatusRunnable(GiftDetailFragment fragment, OwSimpleAppInfo appInfo) {
        this.fragment = fragment;
        info = appInfo;
    }

    @Override
    public void run() {
        fragment.downloadButton.updateStatus(info.getAppStatus());
        fragment.giftInfo.setAppStatus(info.getAppStatus());
    }
}
