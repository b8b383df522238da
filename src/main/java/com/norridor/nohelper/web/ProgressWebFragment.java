/*
 * Completes WebFragment for pages that use JsBridge. The bridge is exposed to page scripts as
 * no_helper, and the user agent ends in GIFTAPP/ followed by the version code.
 */
package com.norridor.nohelper.web;

import com.norridor.nohelper.R;
import com.norridor.nohelper.js.JsBridge;

public abstract class ProgressWebFragment extends WebFragment {
    protected JsBridge jsBridge;

    @Override
    protected void initJsBridge() {
        jsBridge = new JsBridge(getActivity(), webView, getUrl());
        addJsBridge(jsBridge, "no_helper");
    }

    @Override
    protected int getProgressBarId() {
        return R.id.progressBar;
    }

    @Override
    protected String getUserAgentSuffix() {
        return " GIFTAPP/";
    }
}
