/*
 * A web page fragment that loads whatever url holds, using the common browser layout.
 */
package com.norridor.nohelper.account;

import com.norridor.nohelper.R;
import com.norridor.nohelper.web.ProgressWebFragment;

/**
 * 普通浏览界面
 */
public class CommonBrowserFragment extends ProgressWebFragment {

    /**
     * Nothing in this class assigns it, so a subclass or caller has to set it before the page
     * loads.
     */
    protected String url;

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser_detail_common;
    }
}
