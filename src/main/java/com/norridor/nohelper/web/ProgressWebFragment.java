package com.norridor.nohelper.web;

import com.norridor.nohelper.R;
import com.norridor.nohelper.g.ProgressWebHelper;

public abstract class ProgressWebFragment extends WebFragment {
    protected ProgressWebHelper progressHelper;

    @Override
    protected void initHelper() {
        progressHelper = new ProgressWebHelper(getActivity(), webView, getUrl());
        addJsBridge(progressHelper, "no_helper");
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
