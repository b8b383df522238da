/*
 * Shares a ShareInfo to QQ friends or Qzone through the Tencent SDK. The constructor picks the
 * label and icon from the type: 4 means friends and any other value means Qzone. It builds the
 * Tencent client and QQShare API only when a share app ID is configured, and it fills in toast
 * listeners for any null listener. share builds a Bundle for type 4 or 5 and posts a runnable to
 * the SDK's main handler. That runnable calls the SDK only if the context is an Activity and the
 * needed client exists. A type other than 4 or 5 gets the Qzone label, but share sends nothing.
 */
package com.share.sdk.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.share.sdk.AppConfig;
import com.share.sdk.DrawableIds;
import com.share.sdk.StringIds;
import com.share.sdk.base.ShareInfo;
import com.share.sdk.base.SharePlatform;
import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare extends SharePlatform {

  private String appId;
  private int shareType;
  /**
   * Sent as req_type. Both constructor branches set it to 1, and it is public, so callers can
   * change it before share.
   */
  public int reqType = 1;
  /**
   * Sent as cflag with QQ friends shares; nothing in this class changes it from 0.
   */
  private int cflag = 0;

  Tencent tencent;
  QQShare shareApi;
  IUiListener qqListener;
  IUiListener qzoneListener;

  private QqShare(Activity activity, int type, IUiListener qq,
      IUiListener qzone) {
    super(activity);
    qqListener = qq;
    qzoneListener = qzone;
    // Null listeners are replaced with toast listeners, so the runnables always have a listener to
    // hand to the SDK.
    if (qqListener == null) {
      qqListener = new QqShareToastListener(this);
    }
    if (qzoneListener == null) {
      qzoneListener = new QzoneShareToastListener(this);
    }
    appId = AppConfig.getInstance().getQqShareAppId();
    // Without an app ID, tencent and shareApi stay null and both runnables skip their SDK call.
    if (!TextUtils.isEmpty(appId)) {
      tencent = Tencent.createInstance(appId, context);
      shareApi = new QQShare(context, tencent.getQQToken());
    }
    shareType = type;
    // type 4 shares to QQ friends, any other type to Qzone
    if (shareType == 4) {
      reqType = 1;
      name = context.getString(StringIds.share_icon_qq_friends);
      iconRes = DrawableIds.ic_share_qq;
    } else {
      reqType = 1;
      name = context.getString(StringIds.share_icon_qq_qzone);
      iconRes = DrawableIds.ic_share_qzone;
    }
  }

  public static QqShare create(Activity activity, int shareType,
      IUiListener qqListener, IUiListener qzoneListener) {
    return new QqShare(activity, shareType, qqListener, qzoneListener);
  }

  private void shareToQzone(Bundle params) {
    Runnable r = new ShareToQzoneRunnable(this, params);
    // Posting means the Qzone call runs later from the handler's queue, not inside share itself.
    ThreadManager.getMainHandler().post(r);
  }

  private void shareToQQ(Bundle params) {
    Runnable r = new ShareToQQRunnable(this, params);
    ThreadManager.getMainHandler().post(r);
  }

  private void dispatchShare(ShareInfo shareInfo) {
    final Bundle params = new Bundle();
    if (shareType == 4) {
      // A reqType of 5 leaves out title, targetUrl and summary. With the default of 1, all three
      // are sent.
      if (reqType != 5) {
        params.putString("title", shareInfo.getTitle());
        params.putString("targetUrl", shareInfo.getTargetUrl());
        params.putString("summary", shareInfo.getSummary());
      }
      params.putString("imageUrl", shareInfo.getImageUrl());
      params.putInt("req_type", reqType);
      params.putString("appName", context.getPackageName());
      params.putInt("cflag", cflag);
      shareToQQ(params);
    } else if (shareType == 5) {
      params.putInt("req_type", reqType);
      params.putString("title", shareInfo.getTitle());
      params.putString("summary", shareInfo.getSummary());

      // A reqType of 6 leaves out targetUrl; title and summary are always sent for Qzone.
      if (reqType != 6) {
        params.putString("targetUrl", shareInfo.getTargetUrl());
      }
      // Qzone takes imageUrl as a list; here the list holds exactly one entry.
      ArrayList<String> imgUrlList = new ArrayList<>();
      imgUrlList.add(shareInfo.getImageUrl());
      params.putStringArrayList("imageUrl", imgUrlList);
      shareToQzone(params);
    }
  }

  @Override public void share(ShareInfo shareInfo) {
    dispatchShare(shareInfo);
  }

  @Override public String getName() {
    return name;
  }

  @Override public int getIconRes() {
    return iconRes;
  }
}
