package net.quavavel.android;

import android.content.Context;

/**
 * The app's id and secret with the account service; PayRequests sends the id with each call.
 */
public class AppInfo {

    private static String appId;
    private static String appSecret;

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    public static void setAppSecret(Context context, String secret) {
        appSecret = secret;
    }

    public static String getAppId() {
        return appId;
    }
}
