/*
 * Reports a request's outcome: a parsed response limited to OwJsonBaseImpl or its subtypes, or a
 * network error.
 */
package com.norridor.nohelper.gift.callback;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.NetworkError;

public interface ResultListener<T extends OwJsonBaseImpl> {

    void onSuccess(T object);

    void onResultError(NetworkError e);

}
