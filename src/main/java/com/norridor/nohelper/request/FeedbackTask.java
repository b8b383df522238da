/*
 * Sends the feedback in one blocking fetch on a background thread and reports true only when the
 * reply's c field is 0.
 */
package com.norridor.nohelper.request;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.callback.Callback;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.RequestManager;

import org.json.JSONObject;

/**
 * Sends the user's feedback, its type and text; the callback learns on the main thread whether the
 * server took it.
 */
public class FeedbackTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final int type;
    private final String text;
    private final Callback<Boolean> callback;

    public FeedbackTask(Context context, int type, String text, Callback<Boolean> callback) {
        this.context = context.getApplicationContext();
        this.type = type;
        this.text = text;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // For example, {"c":0} gives true and {"c":3} false. A reply without c reads as -1 and
            // gives false, and a body that is not JSON throws and gives false.
            return new JSONObject(RequestManager.fetch(context, ApiUrls.getFeedbackUrl(type, text))).optInt("c", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (callback != null) {
            // Without a callback, the outcome is dropped.
            callback.onResult(sent);
        }
    }
}
