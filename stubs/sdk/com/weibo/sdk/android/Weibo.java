package com.weibo.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the old Weibo SDK's client (com.weibo.sdk.android.Weibo): no Weibo sign-in
 * page or service exists here, and nothing goes over the network, so the app key and the redirect
 * page are not used. The account that authorize() signs in with is set by a test or a run through
 * setAuthResult(uid, accessToken, expiresIn); authorize() then completes with a Bundle of those
 * String values under uid, access_token and expires_in (seconds). With no account set, the user
 * closes the sign-in page and the authorization is cancelled. Answers come on the main thread.
 */
public class Weibo {

    private static final Weibo instance = new Weibo();
    private static Bundle authResult;

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return instance;
    }

    /** A null uid clears the account: authorizations are cancelled again. */
    public static void setAuthResult(String uid, String accessToken, String expiresIn) {
        if (uid == null) {
            authResult = null;
            return;
        }
        authResult = new Bundle();
        authResult.putString("uid", uid);
        authResult.putString("access_token", accessToken);
        authResult.putString("expires_in", expiresIn);
    }

    /**
     * No sign-in page opens and the activity is ignored; onError and onWeiboException are never
     * called. The account is copied before the answer is posted, so a later setAuthResult cannot
     * change this answer.
     */
    public void authorize(Activity activity, final WeiboAuthListener listener) {
        final Bundle result = authResult == null ? null : new Bundle(authResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (result == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }
}
