/*
 * Callback contract for an auth request: error, completion with a result map, or cancel.
 */
package com.share.sdk.base;

import java.util.HashMap;

public interface AuthListener {

  void onError();

  void onComplete(HashMap<String, Object> result);

  void onCancel();
}
