/*
 * Turns each of the SDK's Qzone share outcomes into one short toast, using the QqShare's context
 * and a StringIds message.
 */
package com.share.sdk.qq;

import android.widget.Toast;

import com.share.sdk.StringIds;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Default Qzone listener. It shows the same toasts as QqShareToastListener, and the UiError details
 * are dropped.
 */
class QzoneShareToastListener implements IUiListener {

  /**
   * Kept only so the listener can reach the QqShare's context.
   */
  final QqShare qqShare;

  QzoneShareToastListener(QqShare qqShare) {
    this.qqShare = qqShare;
  }

  @Override public void onCancel() {
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_cancel),
        Toast.LENGTH_SHORT).show();
  }

  @Override public void onError(UiError error) {
    // The error argument is not read, so every failure shows the same message.
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_failed),
        Toast.LENGTH_SHORT).show();
  }

  @Override public void onComplete(Object o) {
    // Any completion payload counts as success.
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_success),
        Toast.LENGTH_SHORT).show();
  }
}
