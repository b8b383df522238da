/*
 * Holds the app id in a static field that setAppId writes and getAppId reads.
 */
package net.quavavel.android;

import android.content.Context;

/**
 * The app's id with the account service; PayRequests sends it with each call. The secret is taken
 * too, but no call here sends it.
 */
public class AppInfo {

    /**
     * Null until setAppId runs; there is one value for the whole process.
     */
    private static String appId;

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    public static void setAppSecret(Context context, String secret) {
    }

    public static String getAppId() {
        return appId;
    }
}
