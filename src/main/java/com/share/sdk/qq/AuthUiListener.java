/*
 * Bridges the QQ SDK's login callbacks to the owning QqAuth's AuthListener. Each callback reads
 * auth.listener when it fires and skips the call if that is null. onComplete parses the response
 * first, so parsing and token storage happen even when no listener is set.
 */
package com.share.sdk.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

class AuthUiListener implements IUiListener {

  final QqAuth auth;

  AuthUiListener(QqAuth qqAuth) {
    auth = qqAuth;
  }

  @Override public void onCancel() {
    if (auth.listener != null) {
      auth.listener.onCancel();
    }
  }

  @Override public void onError(UiError error) {
    if (auth.listener != null) {
      auth.listener.onError();
    }
  }

  @Override public void onComplete(Object o) {
    JSONObject jsonResponse = (JSONObject) o;
    // parseAuthResponse returns null when a field is missing, and that null is passed to
    // onComplete as the result.
    HashMap<String, Object> result = auth.parseAuthResponse(jsonResponse);
    if (auth.listener != null) {
      auth.listener.onComplete(result);
    }
  }
}
