/*
 * Process-wide holder of the remote config, observable by UI code. The first getInstance call
 * creates the instance and submits a ConfigFetchTask to AsyncExecutor. saveConfig stores the raw
 * config text in CacheDatabase under the config URL, and loadConfig reads it back from there.
 * loadConfig sets downloadEnabled from "config.download" and then notifies observers, so a reader
 * should call loadConfig and then query isDownloadEnabled from its update callback.
 */
package com.norridor.nohelper.stats;

import android.content.Context;
import android.text.TextUtils;

import com.norridor.android.cache.CacheDatabase;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.request.ConfigFetchTask;

import java.util.Observable;

import net.common.lib.base.android.util.JsonUtils;
import net.b.a.a.a.task.AsyncExecutor;

import org.json.JSONObject;

public class ConfigManager extends Observable {

    private static ConfigManager instance;
    private Context appContext;
    /**
     * The cache key shared by loadConfig and saveConfig.
     */
    private final String configUrl = ApiUrls.getConfigUrl();
    /**
     * Starts true and stays true until a cached config with a "config" object is loaded.
     */
    private boolean downloadEnabled = true;

    private ConfigManager(Context context) {
        appContext = context.getApplicationContext();
        // submit config fetch task
        AsyncExecutor.execute(new ConfigFetchTask(appContext));
    }

    /**
     * The context passed in the first call decides which application context is used; later
     * arguments are ignored.
     */
    public synchronized static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    // Reads the cached config; observers are notified whatever the outcome
    public void loadConfig() {
        try {
            String value = CacheDatabase.getInstance(appContext).getValue(configUrl);
            // An empty or missing cache entry leaves downloadEnabled unchanged.
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jsonObj = JsonUtils.parseJson(value);
                    if (jsonObj != null) {
                        JSONObject config = JsonUtils.getJSONObject(jsonObj, "config", (JSONObject) null);
                        if (config != null) {
                            // Once a "config" object exists, a missing "download" key gives false;
                            // for example, {"config":{}} turns downloads off, while {} keeps the
                            // current value.
                            downloadEnabled = JsonUtils.getBoolean(config, "download", false);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            // notify
            try {
                // Observable.notifyObservers does nothing unless setChanged was called first;
                // observers receive a null argument.
                setChanged();
                notifyObservers();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the given context rather than appContext; an empty config is not stored, so the earlier
     * cached value stays.
     */
    public void saveConfig(Context context, String config) {
        if (TextUtils.isEmpty(config) == false) {
            CacheDatabase.getInstance(context).put(configUrl, config);
        }
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }
}
