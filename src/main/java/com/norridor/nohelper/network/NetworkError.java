/*
 * Checked exception holding either a message or the underlying cause. ProtocolRequest wraps every
 * Volley failure other than a connection loss or timeout in it, such as a server error or a parse
 * failure.
 */
package com.norridor.nohelper.network;

/**
 * A request that brought no usable result: the server answered with an error, or the reply could
 * not be read. A failure to reach the server is the subclass NetworkException.
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
