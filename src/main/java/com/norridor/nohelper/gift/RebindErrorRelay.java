/*
 * Forwards the failure of an ActionRequester request to that owner's listener as onActionError, or
 * drops it when no listener is set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

class RebindErrorRelay implements ErrorListener {

    /**
     * Kept so the listener is looked up on the owner at the moment the error arrives.
     */
    final ActionRequester owner;

    RebindErrorRelay(ActionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        // Unlike the success relay, an exception thrown by onActionError is not caught here.
        if (owner.listener != null) {
            owner.listener.onActionError(e);
        }
    }
}
