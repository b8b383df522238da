/*
 * ProtocolRequest calls onResult with the reply as decoded by its protocol.
 */
package com.norridor.nohelper.network;

/**
 * Receives the decoded result of a request, on the main thread.
 */
public interface ResultListener<T> {

    void onResult(T result);
}
