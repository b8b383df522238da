/*
 * Passes a failed mobile lookup of the owning PasswordResetRequester to that requester's listener
 * as onResultError, and does nothing when no listener is set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

/**
 * Internal delegate class for {@link PasswordResetRequester}
 */
class UserMobileErrorRelay implements ErrorListener {

    final PasswordResetRequester owner;

    UserMobileErrorRelay(PasswordResetRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        if (owner.listener != null) {
            owner.listener.onResultError(e);
        }
    }

}
