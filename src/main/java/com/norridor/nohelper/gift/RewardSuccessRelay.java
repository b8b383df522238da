/*
 * Hands a successful reply of the owning RewardRequest's call on to that request's callback, if
 * one is set.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.ResponseListener;

/**
 * Internal delegate class for {@link RewardRequest}
 */
class RewardSuccessRelay implements ResponseListener<OwJsonBaseImpl> {

    final RewardRequest owner;

    RewardSuccessRelay(RewardRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OwJsonBaseImpl owJsonBase) {
        // Any exception thrown by the callback is caught and dropped, so it never propagates back
        // to the caller of onSuccess.
        try {
            // The callback is read from the owner when the reply arrives, so setting or clearing
            // it after the request starts decides who hears the reply.
            if (owner.callback != null) {
                owner.callback.onSuccess(owJsonBase);
            }
        } catch (Exception e) {

        }
    }
}
