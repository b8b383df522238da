package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.ThreadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain stand-in for the Tencent QQ open SDK's client (com.tencent.tauth.Tencent): no QQ app and no
 * QQ sign-in service exist here, and nothing goes over the network. The account that the next
 * logins sign in with is set by a test or a run through setLoginResult(openId, accessToken,
 * expiresIn). A login completes with a JSONObject {openid, access_token, expires_in} (expires_in in
 * seconds, as a number in a string); with no account set, the user closes the sign-in window and
 * the login is cancelled. A share to QQ or Qzone completes. Answers come on the main thread, as
 * when QQ hands control back to the app. The session that a caller stores (setAccessToken,
 * setOpenId) is valid until its expiry or logout.
 */
public class Tencent {

    private static Map<String, String> loginResult;

    private String accessToken;
    private String openId;
    private long expiresAt;

    /**
     * appId and context go unused, whereas the real client works for the given app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** A null openId clears the account: logins are cancelled again. */
    public static void setLoginResult(String openId, String accessToken, String expiresIn) {
        if (openId == null) {
            loginResult = null;
            return;
        }
        loginResult = new HashMap<>();
        loginResult.put("openid", openId);
        loginResult.put("access_token", accessToken);
        loginResult.put("expires_in", expiresIn);
    }

    /** Answers a share, as the QQ app would: QQShare sends its shares here too. */
    public static void answerShare(IUiListener listener) {
        answer(listener, new JSONObject());
    }

    private static void answer(final IUiListener listener, final Object result) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override public void run() {
                if (result == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /**
     * The activity and the scope are ignored, no QQ app or page opens, and onError is never
     * called. The answer is posted to the main thread, so it arrives after login has returned, as
     * a fresh JSONObject built from the stored map.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        answer(listener, loginResult == null ? null : new JSONObject(loginResult));
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }
}
