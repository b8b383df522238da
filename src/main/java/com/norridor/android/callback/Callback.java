/*
 * Generic listener that gets an integer status and a typed result through separate calls.
 */
package com.norridor.android.callback;

public interface Callback<T> {

    void onStatus(int status);

    void onResult(T response);
}
