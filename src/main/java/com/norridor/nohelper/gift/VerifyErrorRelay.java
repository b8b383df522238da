/*
 * Hands a failed request of the owning ActionRequester to its listener's onActionError. It uses
 * whichever listener the owner holds when the failure arrives and skips the call when none is set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

/**
 * Internal delegate class for {@link ActionRequester}
 */
class VerifyErrorRelay implements ErrorListener {

    final ActionRequester owner;

    VerifyErrorRelay(ActionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        // Unlike the success relay, an exception thrown by onActionError is not caught and reaches the
        // caller.
        if (owner.listener != null) {
            owner.listener.onActionError(e);
        }
    }
}
