/*
 * Adds the reply's payload, typed by T, to BaseJson's status code.
 */
package net.android.common.json;

/**
 * A decoded reply that carries data.
 */
public interface JsonResult<T> extends BaseJson {

    T getData();
}
