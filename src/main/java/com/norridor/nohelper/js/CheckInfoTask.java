/*
 * Runnable that JsBridge.checkInfo posts to the UI thread to make the bridge's MainActivity
 * refresh its content, ignoring any exception.
 */
package com.norridor.nohelper.js;

import com.norridor.nohelper.ui.MainActivity;

class CheckInfoTask implements Runnable {
    final JsBridge bridge;

    CheckInfoTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            ((MainActivity)this.bridge.activity).refreshContent();
        } catch (Exception e) {
        }

    }
}
