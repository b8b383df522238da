/*
 * Handles the same two share outcomes as ShareResultHandler, with the same server-reply rule: code
 * 0 adds 10 points and toasts that amount, and any other code toasts text_already_get. The dialog
 * outcomes differ: each builds a Toast directly on the application context with LENGTH_LONG
 * instead of going through ToastHelper.
 */
package com.norridor.nohelper.gift.callback.share;

import android.content.Context;
import android.widget.Toast;

import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.util.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ToastShareResultHandler implements ResultListener<OwJsonBaseImpl>, IUiListener {

    private final Context context;

    public ToastShareResultHandler(Context context) {
        this.context = context;
    }

    public static ToastShareResultHandler create(Context context) {
        return new ToastShareResultHandler(context);
    }

    @Override
    public void onSuccess(OwJsonBaseImpl object) {
        // A null reply shows nothing and adds no points.
        if (object != null) {
            int code = object.getCode();
            if (code == 0) {
                PointsManager.getInstance(context).addPoints(10);
                // The 10 in the tips text must match the 10 passed to addPoints.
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
        // The message string comes from the handler's own context, while the Toast itself is built
        // on the application context.
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.share_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.share_success), Toast.LENGTH_LONG).show();
    }
}
