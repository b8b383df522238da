/*
 * Shows the gift page footer on the UI thread after ConfigManager reports that downloads are
 * enabled. It does nothing if there is no footer view.
 */
package com.norridor.nohelper.account;

import android.view.View;

class ShowFooterRunnable implements Runnable {
    final GiftDetailFragment fragment;

    ShowFooterRunnable(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.footerView != null)
            fragment.footerView.setVisibility(View.VISIBLE);
    }
}
