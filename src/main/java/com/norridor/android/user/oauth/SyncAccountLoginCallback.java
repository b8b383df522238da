/*
 * Login callback that, on a sync login with a real uid, records login type 0 through its
 * OAuthLoginManager and then tells AppInstance that a user logged in. It reaches UserSession
 * through the manager's context, and any exception raised while handling success is caught, so the
 * login caller never sees it.
 */
package com.norridor.android.user.oauth;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.AppInstance;

import net.quavavel.android.account.UserAccount;
import net.quavavel.android.login.LoginCallback;

/**
 * Used by syncQuavavelAccount: a login returning a positive uid sets the saved type to 0 and
 * notifies the app.
 */
class SyncAccountLoginCallback implements LoginCallback {

    final OAuthLoginManager owner;

    SyncAccountLoginCallback(OAuthLoginManager manager) {
        owner = manager;

    }

    @Override
    public void onLoginSuccess(UserAccount account) {
        try {
            // A null account throws here and is swallowed by the catch below.
            int uid = account.getUid();
            // A uid of 0 or less counts as no account, so neither the saved type nor the app state
            // changes.
            if (uid > 0) {
                // The type is saved before AppInstance is notified of the login.
                owner.saveLoginType(0);
                int oldUserId = UserSession.getInstance(owner.context).getUserId();
                String oldSessionId = UserSession.getInstance(owner.context).getSessionId();
                AppInstance.getInstance().onUserLogin();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoginFailure(int code, String message) {

    }
}
