/*
 * Layout callback that clamps the detail page's outer scroll offset to the header scroll view's
 * height after each layout pass.
 */
package com.norridor.nohelper.account;

import android.view.ViewTreeObserver;

/**
 * After the header's layout changes (the description collapsed, say), keeps the page scrolled no
 * further than the header is tall.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppDetailFragment fragment;

    GlobalLayoutListener(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int headerHeight = fragment.scrollView.getHeight();
        // Only scrolls back, never forward: with height 400 and scrollY 550 it scrolls to 400; at
        // scrollY 300 it does nothing.
        if (fragment.scrollableLayout.getScrollY() > headerHeight) {
            fragment.scrollableLayout.scrollTo(0, headerHeight);
        }
    }
}
