package net.android.common.module;

import android.content.Context;

/**
 * Sets up the optional modules a page may use. This app ships none besides its own code, so there
 * is nothing to start; the call is kept for the pages that make it.
 */
public class ModuleManager {

    public static void init(Context context) {
    }
}
