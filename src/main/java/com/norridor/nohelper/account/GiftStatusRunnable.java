/*
 * Runs on the UI thread when JsBridge sends 0. It recomputes the gift's status, runs the gift's
 * click action and shows the resulting status.
 */
package com.norridor.nohelper.account;

class GiftStatusRunnable implements Runnable {
    final GiftDetailFragment fragment;

    GiftStatusRunnable(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.downloadButton != null && fragment.giftInfo != null) {
                // GiftDetailFragment's button click recomputes after handleOnClick. Here the
                // status is recomputed before it, and the button shows whatever status
                // handleOnClick leaves.
                fragment.giftInfo.initAppInfoStatus(fragment.getActivity());
                fragment.giftInfo.handleOnClick();
                fragment.downloadButton.updateStatus(fragment.giftInfo.getAppStatus());
            }
        } catch (Exception e) {
        }

    }
}
