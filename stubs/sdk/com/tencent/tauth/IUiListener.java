package com.tencent.tauth;

/**
 * Plain stand-in for the Tencent QQ open SDK's result callback (com.tencent.tauth.IUiListener):
 * a QQ login or share ends in exactly one of these calls, on the main thread.
 */
public interface IUiListener {

    /** The result: for a login, a JSONObject with openid, access_token and expires_in. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
