/*
 * Hands the OwJsonBaseImpl reply of a PasswordResetRequester's reset request to that owner's
 * listener through onSuccess.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.ResponseListener;

/**
 * Internal delegate class for {@link PasswordResetRequester}
 */
class ResetSuccessRelay implements ResponseListener<OwJsonBaseImpl> {

    /**
     * The owner's listener field is final and set in its constructor, so every reply goes to the
     * same listener. It may still be null, which the check below covers.
     */
    final PasswordResetRequester owner;

    ResetSuccessRelay(PasswordResetRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(OwJsonBaseImpl owJsonBase) {
        // Unlike the other success relays, this one has no try/catch, so listener exceptions
        // propagate to the caller.
        if (owner.listener != null) {
            owner.listener.onSuccess(owJsonBase);
        }
    }

}
