/*
 * Single-method contract that starts authentication and reports to the given AuthListener.
 */
package com.share.sdk.base;

public interface AuthRequestHandler {

  void requestAuth(AuthListener listener);
}
