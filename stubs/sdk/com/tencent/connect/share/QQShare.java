package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Plain stand-in for the Tencent QQ open SDK's share to QQ friends (com.tencent.connect.share.QQShare):
 * there is no QQ app here, so the share is answered as Tencent answers a share to Qzone: completed.
 */
public class QQShare {

    public QQShare(Context context, QQToken token) {
    }

    /**
     * The activity and the params are ignored and no Bundle value is read or checked, so every
     * share completes, where the real SDK builds the share from these values.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Tencent.answerShare(listener);
    }
}
