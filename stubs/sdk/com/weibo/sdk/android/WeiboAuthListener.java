package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Plain stand-in for the old Weibo SDK's sign-in callback (com.weibo.sdk.android.WeiboAuthListener):
 * an authorization ends in exactly one of these calls, on the main thread.
 */
public interface WeiboAuthListener {

    /** The signed-in account: the String values uid, access_token and expires_in (seconds). */
    void onComplete(Bundle values);

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException exception);

    void onCancel();
}
