/*
 * Reapplies the saved scroll offsets; onActivityCreated posts it 11 ms after restoring the
 * WebView's state.
 */
package com.norridor.nohelper.web;

class ScrollRestoreRunnable implements Runnable {
    final WebFragment fragment;

    ScrollRestoreRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.webView != null) {
            fragment.webView.scrollTo(fragment.scrollX, fragment.scrollY);
        }
    }
}
