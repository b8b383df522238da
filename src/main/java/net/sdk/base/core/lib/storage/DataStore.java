/*
 * save serializes a Storable, encrypts it and puts its expire time in front. load goes through
 * read, which drops expired entries and decrypts, and then lets the item restore its fields. The
 * cipher key is the UTF-8 bytes of the given string, salted with the package name, so a store with
 * another key string or another package cannot read the entries.
 */
package net.sdk.base.core.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import net.sdk.base.core.lib.crypto.StringCipher;

import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Entries encrypted with the store's key (StringCipher, salted with the package name), each saved
 * as "expireTime:ciphertext" under its key in the StoreConfig's preferences.
 */
public class DataStore {

    private final SharedPreferences preferences;
    private final String packageName;
    private final byte[] key;

    public DataStore(Context context, String key, StoreConfig config) {
        this.preferences = config.preferences;
        this.packageName = context.getPackageName();
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    public boolean save(Storable item) {
        String data = item.serialize();
        // An item with nothing to serialize is not saved, and any entry already under its key
        // stays as it was.
        if (data == null) {
            return false;
        }
        try {
            // For example, expire time 0 and ciphertext X give "0:X". Base64 text never contains a
            // colon, so the first colon always splits the two parts.
            String value = item.getExpireTime() + ":" + StringCipher.encrypt(data, packageName, key);
            // commit writes synchronously and reports whether the write succeeded.
            return preferences.edit().putString(item.getKey(), value).commit();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean load(Storable item) {
        String data = read(item.getKey());
        // restore is called only when read returned decrypted text.
        return data != null && item.restore(data);
    }

    public boolean delete(String key) {
        return preferences.edit().remove(key).commit();
    }

    public String[] getKeys() {
        // Returns every key in the preferences file, expired entries included, because expiry is
        // checked only when an entry is read.
        Set<String> keys = preferences.getAll().keySet();
        return keys.toArray(new String[keys.size()]);
    }

    /** The decrypted text saved under the key; null if there is none, it expired or won't decrypt. */
    protected String read(String name) {
        String value = preferences.getString(name, null);
        // A missing value, or one without a colon, counts as no entry.
        int colon = value == null ? -1 : value.indexOf(':');
        if (colon < 0) {
            return null;
        }
        try {
            long expireTime = Long.parseLong(value.substring(0, colon));
            // An expire time of 0 or less never expires. A time already past deletes the entry
            // during this read, so later reads find nothing.
            if (expireTime > 0 && expireTime < System.currentTimeMillis()) {
                delete(name);
                return null;
            }
            return StringCipher.decrypt(value.substring(colon + 1), packageName, key);
        } catch (Exception e) {
            return null;
        }
    }
}
