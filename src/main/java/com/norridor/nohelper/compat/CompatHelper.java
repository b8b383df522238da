/*
 * Holds one application context in a static field; init must run before getContext is used.
 */
package com.norridor.nohelper.compat;

import android.content.Context;

/**
 * Started by the application's onCreate: keeps the application context for the helpers that are
 * called without one (ToastHelper.show).
 */
public class CompatHelper {

    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, never the Activity or Service passed in, so the
        // static field doesn't hold that component.
        appContext = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return appContext;
    }
}
