/*
 * Mutable holder for an int code and a token, set through its setters.
 */
package net.quavavel.android;

public class SessionInfo {
    private int code;
    private String token;

    public void setCode(final int code) {
        this.code = code;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
