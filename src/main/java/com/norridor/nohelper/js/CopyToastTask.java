/*
 * Runnable that shows the text_activate_copy string as a toast, reading the bridge's activity when
 * it runs rather than when it is built.
 */
package com.norridor.nohelper.js;

import com.norridor.nohelper.R;
import com.norridor.nohelper.util.ToastHelper;

class CopyToastTask implements Runnable {
    final JsBridge bridge;

    CopyToastTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        ToastHelper.show(this.bridge.activity.getString(R.string.text_activate_copy));
    }
}
