/*
 * Forwards a failed request of a GiftRequestCache to its listener's onResultError; with no
 * listener set, the error is dropped.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

/**
 * Internal delegate class for {@link GiftRequestCache}
 */
class GiftKeyErrorRelay implements ErrorListener {

    /**
     * The owner's listener field is read when the error arrives, so a listener swapped in after
     * the request started still receives it.
     */
    final GiftRequestCache owner;

    GiftKeyErrorRelay(GiftRequestCache owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        // Errors go to onResultError without a try, so an exception there propagates to the caller.
        if (owner.listener != null) {
            owner.listener.onResultError(e);
        }
    }

}
