/*
 * Reports an outcome as a result of any type or a network error.
 */
package com.norridor.nohelper.gift.callback;

import com.norridor.nohelper.network.NetworkError;

public interface StatusCallback<T> {

    void onSuccess(T object);

    void onError(NetworkError e);

}
