/*
 * Chooses the preferences file a DataStore uses, so stores built with the same name and version
 * share their entries.
 */
package net.sdk.base.core.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Where a DataStore keeps its entries: a private preferences file per name and version. */
public class StoreConfig {

    final SharedPreferences preferences;

    public StoreConfig(Context context, String name, int version) {
        // For example, name "account" and version 2 give the file account_2, so a new version
        // reads a different file.
        preferences = context.getSharedPreferences(name + "_" + version, Context.MODE_PRIVATE);
    }
}
