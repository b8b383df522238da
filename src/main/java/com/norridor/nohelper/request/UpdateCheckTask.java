/*
 * Fetches and decodes the update reply on a background thread. On the main thread, it either
 * reports a failure code or copies d into an AppPackageInfo, offers the update and then passes it
 * on. The dialog needs a live FragmentActivity and is skipped otherwise, while the callback is
 * optional.
 */
package com.norridor.nohelper.request;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.norridor.android.callback.Callback;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.entity.AppPackageInfo;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.nohelper.R;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.dialog.AlertMessageDialogFragment;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.network.RequestManager;

import net.android.common.util.DeviceUtil;

/**
 * Asks the server for a newer build of the app. The server answers d == null when this one is the
 * newest, else the new build (keys of OwSimpleAppInfo). A newer build is offered in a dialog whose
 * update button downloads it like a game; the callback, if any, gets the new build (null when up
 * to date) through onResult, or a failure through onStatus: the server's code, -1 with no reply.
 */
public class UpdateCheckTask extends AsyncTask<Void, Void, OwJsonBaseImpl<OwSimpleAppInfo>> {

    /**
     * Kept as passed, not as the application context, because offer needs the FragmentActivity
     * itself.
     */
    private final Context context;
    private final Callback<AppPackageInfo> callback;

    public UpdateCheckTask(Context context) {
        this(context, null);
    }

    public UpdateCheckTask(Context context, Callback<AppPackageInfo> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected OwJsonBaseImpl<OwSimpleAppInfo> doInBackground(Void... params) {
        try {
            String reply = RequestManager.fetch(context, ApiUrls.getUpdateUrl(DeviceUtil.getVersionCode(context),
                    DeviceUtil.getChannelId(context)));
            // The TypeToken keeps the generic type, so Gson decodes d as OwSimpleAppInfo rather
            // than as a map.
            return ApiUrls.fromJson(reply, new TypeToken<OwJsonBaseImpl<OwSimpleAppInfo>>() {}.getType());
        } catch (Exception e) {
            // Any fetch or decode failure becomes null, which is reported as -1.
            return null;
        }
    }

    @Override
    protected void onPostExecute(OwJsonBaseImpl<OwSimpleAppInfo> reply) {
        // For example, no reply gives onStatus(-1), code 3 gives onStatus(3), and only code 0 goes
        // on.
        if (reply == null || reply.getCode() != 0) {
            if (callback != null) {
                callback.onStatus(reply == null ? -1 : reply.getCode());
            }
            return;
        }
        final OwSimpleAppInfo info = reply.getData();
        // Stays null when d is null, so onResult(null) means up to date and no dialog is offered.
        AppPackageInfo update = null;
        if (info != null) {
            update = new AppPackageInfo();
            update.setAppName(info.getAppName());
            update.setPackageName(info.getPackageName());
            update.setVersionName(info.getVersionName());
            update.setVersionCode(info.getVersionCode());
            offer(info);
        }
        if (callback != null) {
            callback.onResult(update);
        }
    }

    private void offer(final OwSimpleAppInfo info) {
        // With an application context or a finishing activity, nothing is shown, but the callback
        // still gets the build.
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return;
        }
        AlertMessageDialogFragment.newInstance(context.getString(R.string.text_update_title),
                context.getString(R.string.text_update_message, info.getVersionName()),
                context.getString(R.string.recommend_reject_text), context.getString(R.string.text_update_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener passes the server's build info straight to resumeDownload.
                        AppDownloader.getInstance(context).resumeDownload(info);
                    }
                }, true).show(((FragmentActivity) context).getSupportFragmentManager(), "update");
    }
}
