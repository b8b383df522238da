/*
 * Hands the OwJsonBaseImpl reply of a GiftRequestCache request to the owner's listener through
 * onSuccess; with a null listener the reply goes nowhere.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.ResponseListener;

/**
 * Internal delegate class for {@link GiftRequestCache}
 */
class GiftKeySuccessRelay implements ResponseListener<OwJsonBaseImpl> {

    /**
     * Kept so the listener is looked up on the owner when the reply arrives, rather than fixed at
     * construction.
     */
    final GiftRequestCache owner;

    GiftKeySuccessRelay(GiftRequestCache owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OwJsonBaseImpl owJsonBase) {
        // Any exception thrown by the listener is caught and dropped, so it never propagates back
        // to the caller of onSuccess.
        try {
            if (owner.listener != null) {
                owner.listener.onSuccess(owJsonBase);
            }
        } catch (Exception e) {

        }
    }

}
