/*
 * Passes each page-load progress report from the WebView, from 0 to 100, to
 * WebFragment.updateProgress, which moves the progress bar and hides it at 100.
 */
package com.norridor.nohelper.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Progress WebChromeClient
 */
class ProgressChromeClient extends WebChromeClient {

    final WebFragment webFragment;

    ProgressChromeClient(WebFragment webFragment) {
        super();
        this.webFragment = webFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webFragment.updateProgress(newProgress);
    }
}
