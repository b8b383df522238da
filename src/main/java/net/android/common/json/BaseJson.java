/*
 * The common contract for decoded replies: a status code that callers check before they use
 * anything else.
 */
package net.android.common.json;

/**
 * A decoded reply: its code is 0 on success.
 */
public interface BaseJson {

    int getCode();
}
