/*
 * Runnable that copies one OwSimpleAppInfo's status onto the detail fragment's download button and
 * its stored app info, so both show the same status.
 */
package com.norridor.nohelper.account;

import com.norridor.android.entity.OwSimpleAppInfo;

/**
 * Gives the detail page's button and app the status of the app's download record. Runs on the UI
 * thread.
 */
class AppInfoUpdater implements Runnable {
    final AppDetailFragment fragment;
    final OwSimpleAppInfo info;

    AppInfoUpdater(AppDetailFragment fragment, OwSimpleAppInfo appInfo) {
        this.fragment = fragment;
        info = appInfo;
    }

    @Override
    public void run() {
        fragment.downloadButton.updateStatus(info.getAppStatus());
        fragment.appInfo.setAppStatus(info.getAppStatus());
    }
}
