/*
 * Deferred task that calls QQShare.shareToQQ with the bundled params and the QQ listener. It does
 * nothing unless the context is an Activity and shareApi exists.
 */
package com.share.sdk.qq;

import android.app.Activity;
import android.os.Bundle;

class ShareToQQRunnable implements Runnable {
  final QqShare share;
  final Bundle bundle;

  ShareToQQRunnable(QqShare qqShare, Bundle bun) {
    share = qqShare;
    bundle = bun;
  }

  @Override public void run() {
    if (share.context instanceof Activity && share.shareApi != null) {
      share.shareApi.shareToQQ((Activity) share.context, bundle, share.qqListener);
    }
  }
}
