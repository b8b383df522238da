package com.norridor.android.util;

/**
 * Callers still build the varargs array on every call, even though nothing is printed.
 */
public class Logger {

    // Logging is disabled: this method does nothing.
    public static void log(Object message, Object... args) {
    }
}
