/*
 * Lets an implementer write only onSuccess, since the default onResult forwards every result to
 * it.
 */
package com.norridor.nohelper.network;

/**
 * A ResultListener whose implementers take the result in onSuccess.
 */
public interface ResponseListener<T> extends ResultListener<T> {

    void onSuccess(T result);

    @Override
    default void onResult(T result) {
        onSuccess(result);
    }
}
