/*
 * Reports one request's outcome: a result object, or a network error.
 */
package com.norridor.nohelper.gift.callback;

import com.norridor.nohelper.network.NetworkError;

public interface ActionCallback<T> {

    void onActionSuccess(T object);

    void onActionError(NetworkError e);

}
