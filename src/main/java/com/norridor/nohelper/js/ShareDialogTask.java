/*
 * Runnable that JsBridge.showShareDialog posts to the UI thread. It opens ShareManager's share
 * dialog for the bridge's activity, which it casts to DrawerActivity.
 */
package com.norridor.nohelper.js;

import com.norridor.nohelper.gift.ShareManager;
import com.norridor.nohelper.ui.base.DrawerActivity;

class ShareDialogTask implements Runnable {
    final JsBridge bridge;

    ShareDialogTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ShareManager.getInstance(this.bridge.activity).showShareDialog((DrawerActivity)this.bridge.activity);
    }
}
