/*
 * Delivers an ActionRequester's OwJsonBaseImpl reply to the owner's listener through
 * onActionSuccess; nothing happens when the listener is null.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.ResponseListener;

/**
 * Internal delegate class for {@link ActionRequester}
 */
class RebindSuccessRelay implements ResponseListener<OwJsonBaseImpl> {

    /**
     * The listener is fetched from the owner at reply time, so whichever one is set when the reply
     * arrives is the one called.
     */
    final ActionRequester owner;

    RebindSuccessRelay(ActionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OwJsonBaseImpl owJsonBase) {
        // Any exception thrown by onActionSuccess is caught and dropped, so it never propagates back to
        // the caller of onSuccess.
        try {
            if (owner.listener != null) {
                owner.listener.onActionSuccess(owJsonBase);
            }
        } catch (Exception e) {

        }
    }
}
