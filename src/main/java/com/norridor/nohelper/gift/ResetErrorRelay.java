/*
 * Delivers a failed password-reset request of a PasswordResetRequester to its listener's
 * onResultError, and skips it when no listener is set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

/**
 * Internal delegate class for {@link PasswordResetRequester}: the reset request's failure.
 */
class ResetErrorRelay implements ErrorListener {

    final PasswordResetRequester owner;

    ResetErrorRelay(PasswordResetRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        // There is no try/catch here, so an exception thrown by onResultError reaches whoever
        // reported the error.
        if (owner.listener != null) {
            owner.listener.onResultError(e);
        }
    }
}
