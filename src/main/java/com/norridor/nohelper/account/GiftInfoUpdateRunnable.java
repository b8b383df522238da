/*
 * Runs on the UI thread when JsBridge sends a new GiftInfo. It stores the gift in the fragment,
 * sets the title from the app name and refreshes the download button.
 */
package com.norridor.nohelper.account;

import com.norridor.nohelper.entity.GiftInfo;

class GiftInfoUpdateRunnable implements Runnable {
    final GiftDetailFragment fragment;
    final Object info;

    GiftInfoUpdateRunnable(GiftDetailFragment fragment, Object data) {
        this.fragment = fragment;
        info = data;
    }

    @Override
    public void run() {
        // A failed cast or any other exception ends the update silently.
        try {
            fragment.giftInfo = (GiftInfo) info;
            fragment.updateTitle(fragment.giftInfo.getAppName());
            fragment.refreshGiftStatus();
        } catch (Exception e) {
        }
    }
}
