/*
 * Failure side of a request; ProtocolRequest calls it with a NetworkError or a NetworkException.
 */
package com.norridor.nohelper.network;

/**
 * Receives the failure of a request, on the main thread.
 */
public interface ErrorListener {

    void onError(NetworkError error);
}
