/*
 * Forwards a failed reward request of a RewardRequest to its callback's onResultError; when create
 * was given null, the error goes nowhere.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

class RewardErrorRelay implements ErrorListener {

    /**
     * The callback is read from the owner when the error arrives.
     */
    final RewardRequest owner;

    RewardErrorRelay(RewardRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        // Unlike the success path, an exception thrown by onResultError is not caught here.
        if (owner.callback != null) {
            owner.callback.onResultError(e);
        }
    }
}
