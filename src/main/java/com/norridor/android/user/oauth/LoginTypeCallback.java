/*
 * Callback for token logins started by OAuthLoginManager.login. When the login succeeds with a
 * positive uid, it saves the login type for a later restore and tells the app instance that a user
 * logged in. Failures and exceptions are ignored.
 */
package com.norridor.android.user.oauth;

import com.norridor.nohelper.AppInstance;

import net.quavavel.android.account.UserAccount;
import net.quavavel.android.login.LoginCallback;

class LoginTypeCallback implements LoginCallback {

    final OAuthLoginManager owner;
    final int loginType;

    LoginTypeCallback(OAuthLoginManager manager, int loginType) {
        owner = manager;
        this.loginType = loginType;
    }

    @Override
    public void onLoginSuccess(UserAccount account) {
        try {
            int uid = account.getUid();
            if (uid > 0) {
                owner.saveLoginType(loginType);
                AppInstance.getInstance().onUserLogin();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoginFailure(int code, String message) {

    }
}
