/*
 * Type ProtocolRequest uses for Volley connection errors and timeouts; catching NetworkError also
 * catches it.
 */
package com.norridor.nohelper.network;

/**
 * The server could not be reached: no connection, or no answer in time.
 */
public class NetworkException extends NetworkError {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
