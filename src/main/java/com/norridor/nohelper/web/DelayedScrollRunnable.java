/*
 * Scrolls the fragment's WebView back to the offsets saved in onPause; showResult posts it 55 ms
 * after a load ends.
 */
package com.norridor.nohelper.web;

/**
 * 延迟滚动
 */
class DelayedScrollRunnable implements Runnable {
    final WebFragment fragment;

    DelayedScrollRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.webView != null) {
            fragment.webView.scrollTo(fragment.scrollX, fragment.scrollY);
        }
    }
}
