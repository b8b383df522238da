/*
 * Turns each of the QQ SDK's three share outcomes into one short toast, using the QqShare's
 * context and a StringIds message.
 */
package com.share.sdk.qq;

import android.widget.Toast;

import com.share.sdk.StringIds;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Default QQ friends listener. It shows a short toast for cancel, failure and success, and drops
 * the UiError details.
 */
class QqShareToastListener implements IUiListener {

  /**
   * Only its context is read, both for the toasts and for their strings.
   */
  final QqShare qqShare;

  QqShareToastListener(QqShare qqShare) {
    this.qqShare = qqShare;
  }

  @Override public void onCancel() {
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_cancel),
        Toast.LENGTH_SHORT).show();
  }

  @Override public void onError(UiError error) {
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_failed),
        Toast.LENGTH_SHORT).show();
  }

  @Override public void onComplete(Object o) {
    // The response object is not read; any completion shows the success message.
    Toast.makeText(qqShare.context, qqShare.context.getString(StringIds.share_success),
        Toast.LENGTH_SHORT).show();
  }
}
