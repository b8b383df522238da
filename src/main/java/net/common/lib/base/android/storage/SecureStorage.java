/*
 * Reads settings objects from the DataStore: load fetches the string under the settings' key and
 * hands it to loadFromJson, and buildKey turns a plain name into an MD5 key.
 */
package net.common.lib.base.android.storage;

import android.content.Context;

import net.sdk.base.core.lib.crypto.Md5Utils;
import net.sdk.base.core.lib.storage.DataStore;

/** A DataStore for settings objects: encrypted JSON under a key built from a plain name. */
public class SecureStorage extends DataStore {

    public SecureStorage(Context context, String key, CipherConfig config) {
        super(context, key, config);
    }

    public boolean load(PersistableSettings settings) {
        // The key is used as getStorageKey returns it; it goes through buildKey only if that
        // method returns buildKey's result.
        String json = read(settings.getStorageKey());
        return json != null && settings.loadFromJson(json);
    }

    /** The storage key for a settings name: its MD5, so the name itself is not stored. */
    public String buildKey(String name) {
        return Md5Utils.digest(name);
    }
}
