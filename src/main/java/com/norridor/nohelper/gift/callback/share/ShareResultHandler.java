/*
 * Handles two share outcomes: the server's JSON reply to a share report, through ResultListener,
 * and the Tencent share dialog's result, through IUiListener. A reply with code 0 adds 10 points
 * and toasts that amount, and any other code toasts text_already_get. Each dialog outcome (cancel,
 * error or complete) shows its own string through ToastHelper.
 */
package com.norridor.nohelper.gift.callback.share;

import android.content.Context;

import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.util.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareResultHandler implements ResultListener<OwJsonBaseImpl>, IUiListener {

    private final Context context;

    public ShareResultHandler(Context context) {
        this.context = context;
    }

    public static ShareResultHandler create(Context context) {
        return new ShareResultHandler(context);
    }

    @Override
    public void onSuccess(OwJsonBaseImpl responseJson) {
        // The parameter is already an OwJsonBaseImpl, so this test is false only for null: a null
        // reply shows nothing and adds no points.
        if (responseJson instanceof OwJsonBaseImpl) {
            int code = responseJson.getCode();
            if (code == 0) {
                PointsManager.getInstance(context).addPoints(10);
                // The 10 formatted into text_share_tips matches the 10 added above, so the two
                // must change together.
                ToastHelper.show(String.format(context.getString(R.string.text_share_tips), 10));
            } else {
                ToastHelper.show(context.getString(R.string.text_already_get));
            }
        }
    }

    @Override
    public void onResultError(NetworkError e) {

    }

    @Override
    public void onCancel() {
        ToastHelper.show(context.getString(R.string.share_cancel));
    }

    @Override
    public void onError(UiError error) {
        ToastHelper.show(context.getString(R.string.share_failed));
    }

    @Override
    public void onComplete(Object response) {
        ToastHelper.show(context.getString(R.string.share_success));
    }
}
