package com.norridor.nohelper.network;

/**
 * Receives the failure of a request, on the main thread.
 */
public interface SearchStateListener {

    void onError(NetworkError error);
}
