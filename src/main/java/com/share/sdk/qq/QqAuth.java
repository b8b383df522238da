package com.share.sdk.qq;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.share.sdk.AppConfig;
import com.share.sdk.base.AuthListener;
import com.share.sdk.base.AuthRequestHandler;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.json.JSONObject;

public class QqAuth implements AuthRequestHandler {

  private Context context;
  protected AuthListener listener;

  private Tencent tencent;
  private String appId;

  /**
   * The SDK client is created only when an app ID is configured. Otherwise tencent stays null.
   */
  public QqAuth(Activity activity) {
    context = activity;
    appId = AppConfig.getInstance().getQqAuthAppId();
    if (!TextUtils.isEmpty(appId)) {
      tencent = Tencent.createInstance(appId, activity);
    }
  }

  /**
   * The token and open ID are stored on the client only when all three values are non-empty. A
   * missing key or any parse failure returns null.
   */
  HashMap<String, Object> parseAuthResponse(JSONObject response) {
    try {
      HashMap<String, Object> res = new HashMap<>();
      String accessToken = response.getString("access_token");
      String expiresIn = response.getString("expires_in");
      String openId = response.getString("openid");
      res.put("access_token", accessToken);
      res.put("expires_in", expiresIn);
      res.put("openid", openId);
      if (!TextUtils.isEmpty(accessToken) &&
          !TextUtils.isEmpty(expiresIn) &&
          !TextUtils.isEmpty(openId)) {
        tencent.setAccessToken(accessToken, expiresIn);
        tencent.setOpenId(openId);
      }
      return res;
    } catch (Exception e) {
    }

    return null;
  }

  /**
   * Does nothing while the session is valid, so the listener is neither stored nor called then.
   * Login needs an Activity; with any other context the session is logged out and no listener call
   * comes from here. With no app ID configured there is no client, and the listener gets onError.
   */
  @Override public void requestAuth(AuthListener listener) {
    if (tencent == null) {
      listener.onError();
      return;
    }
    if (!tencent.isSessionValid()) {
      this.listener = listener;
      if (context instanceof Activity) {
        tencent.login((Activity) context, "all", new AuthUiListener(this));
      } else {
        tencent.logout(context);
      }
    }
  }
}
