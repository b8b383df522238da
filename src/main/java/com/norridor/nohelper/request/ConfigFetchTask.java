/*
 * Blocks a background thread for up to 30 seconds on the signed config URL and stores the body.
 * Then, on the main thread, it loads whatever config is stored.
 */
package com.norridor.nohelper.request;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.cache.CacheDatabase;
import com.norridor.android.util2.RequestSigner;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.stats.ConfigManager;

import net.android.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the server's config, keeps the reply in CacheDatabase under the config URL, then has
 * ConfigManager read it; a failed fetch leaves the cached config as it was.
 */
public class ConfigFetchTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;

    public ConfigFetchTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("channel", DeviceUtil.getChannelId(context));
        try {
            // The signed URL carries the channel query, but the body is stored under the plain
            // config URL, so the key does not change with the query.
            String reply = RequestManager.fetch(context, RequestSigner.buildUrl(ApiUrls.getConfigUrl(), "", query));
            return CacheDatabase.getInstance(context).put(ApiUrls.getConfigUrl(), reply);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // Runs whether or not the fetch was saved, so after a failure the config stored earlier is
        // loaded.
        ConfigManager.getInstance(context).loadConfig();
    }
}
