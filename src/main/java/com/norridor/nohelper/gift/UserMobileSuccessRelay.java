/*
 * Passes a successful mobile lookup of the owning PasswordResetRequester to that requester's
 * listener. The listener is read from the owner at reply time, and nothing happens when none is
 * set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.ResponseListener;

class UserMobileSuccessRelay implements ResponseListener<UserMobileResponse> {

    final PasswordResetRequester owner;

    UserMobileSuccessRelay(PasswordResetRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserMobileResponse userMobileResponse) {
        // There is no try/catch here, so an exception thrown by the listener propagates to the
        // caller.
        if (owner.listener != null) {
            owner.listener.onSuccess(userMobileResponse);
        }
    }
}
