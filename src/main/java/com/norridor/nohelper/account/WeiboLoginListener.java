/*
 * Receives the Weibo authorization result for LoginFragment and passes uid, token and expiry on as
 * a third-party login of type 2; error and cancel only show a toast.
 */
package com.norridor.nohelper.account;

import com.norridor.nohelper.R;
import com.share.sdk.base.AuthListener;

import java.util.HashMap;

class WeiboLoginListener implements AuthListener {
    final LoginFragment fragment;

    WeiboLoginListener(final LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        LoginFragment.showToast(fragment.getString(R.string.toast_error_login));
    }

    @Override
    public void onComplete(HashMap<String, Object> result) {
        // A null result is dropped silently. Each map value is cast to String, so a non-String
        // entry throws here before the login starts.
        if (result != null) {
            String uid = (String) result.get("uid");
            String access_token = (String) result.get("access_token");
            String expires_in = (String) result.get("expires_in");
            try {
                Integer.valueOf(expires_in).intValue();
            } catch (Throwable throwable) {
            }
            fragment.loginWithThirdParty(2, uid, access_token, expires_in);
        }
    }

    @Override
    public void onCancel() {
        LoginFragment.showToast(fragment.getString(R.string.toast_cancel_login));
    }

}
