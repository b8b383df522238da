package com.norridor.nohelper.gift;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.SearchStateListener;

/**
 * Internal delegate class for {@link GiftRequester}: the reset request's failure.
 */
class InfoCallbackBridge implements SearchStateListener {

    final GiftRequester owner;

    InfoCallbackBridge(GiftRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError e) {
        if (owner.listener != null) {
            owner.listener.onResultError(e);
        }
    }
}
