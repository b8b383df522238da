/*
 * Answers two questions from one app-wide instance: whether a package is installed, which it asks
 * of AppUtils, and which partner app the cached config reply names. The config is read from
 * CacheDatabase and decoded with the Gson in ApiUrls. Nothing is kept between calls, so each
 * answer reflects the device and the cache at that moment.
 */
package com.norridor.nohelper.gift;

import android.content.Context;

import com.norridor.android.cache.CacheDatabase;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.OuwanInfo;

import org.json.JSONObject;

/**
 * What the app knows of the games on this device: whether a package is installed, and the
 * partner app that the server's config names ("ouwan"), which the menu's award and the register
 * screen offer.
 */
public class InstalledGameCache {

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static InstalledGameCache instance;
    private final Context context;

    private InstalledGameCache(Context context) {
        // The application context is kept, so the singleton never holds the Activity that first
        // asked.
        this.context = context.getApplicationContext();
    }

    public static synchronized InstalledGameCache getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledGameCache(context);
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        // Any non-null info from AppUtils counts as installed.
        return AppUtils.getInstalledAppInfo(packageName, context) != null;
    }

    /**
     * The partner app of the config that ConfigFetchTask cached, or null when it names none.
     */
    public OuwanInfo getOuwanInfo() {
        try {
            // Looked up under the unformatted config URL template.
            String reply = CacheDatabase.getInstance(context).getValue(ApiUrls.getConfigUrl());
            // A missing "config" throws and so ends in null; a missing "ouwan" gives null through
            // optJSONObject.
            JSONObject ouwan = new JSONObject(reply).getJSONObject("config").optJSONObject("ouwan");
            return ouwan == null ? null : ApiUrls.fromJson(ouwan.toString(), OuwanInfo.class);
        } catch (Exception e) {
            // A reply that can't be parsed also ends here as null.
            return null;
        }
    }
}
