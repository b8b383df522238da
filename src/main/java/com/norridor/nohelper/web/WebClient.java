/*
 * Passes three WebView load callbacks on to the owning WebFragment, after the platform's own
 * handling runs in each.
 */
package com.norridor.nohelper.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page's load on its WebFragment: the progress while it starts, the page or the reload
 * pane when it ends, the reload pane after an error.
 */
class WebClient extends WebViewClient {

    final WebFragment webFragment;

    WebClient(WebFragment webFragment) {
        super();
        this.webFragment = webFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs for every page the view starts to load, so each new load shows the progress again.
        webFragment.showStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webFragment.showResult();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The four-argument form of the error callback is the only one overridden here.
        webFragment.showError();
    }
}
