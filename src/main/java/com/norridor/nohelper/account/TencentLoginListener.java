/*
 * Receives the QQ authorization result for LoginFragment and turns it into a third-party login of
 * type 1; error and cancel only show a toast.
 */
package com.norridor.nohelper.account;

import com.norridor.nohelper.R;
import com.share.sdk.base.AuthListener;

import java.util.HashMap;

class TencentLoginListener implements AuthListener {
    final LoginFragment fragment;

    TencentLoginListener(final LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        LoginFragment.showToast(fragment.getString(R.string.toast_error_login));
    }

    @Override
    public void onComplete(HashMap<String, Object> result) {
        // A null result is dropped silently. The openid is sent as the uid, and each value is cast
        // to String, so a non-String entry throws ClassCastException here.
        if (result != null) {
            String uid = (String) result.get("openid");
            String access_token = (String) result.get("access_token");
            String expires_in = (String) result.get("expires_in");
            fragment.loginWithThirdParty(1, uid, access_token, expires_in);
        }
    }

    @Override
    public void onCancel() {
        LoginFragment.showToast(fragment.getString(R.string.toast_cancel_login));
    }

}
