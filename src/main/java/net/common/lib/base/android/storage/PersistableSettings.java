/*
 * SecureStorage.load reads the string under getStorageKey and returns loadFromJson's result, so
 * false there means a failed load.
 */
package net.common.lib.base.android.storage;

/** Settings kept in a SecureStorage as JSON under getStorageKey. */
public interface PersistableSettings {

    boolean loadFromJson(String json);

    String toJson();

    String getStorageKey();

    /** The time in milliseconds after which the saved settings no longer load; 0 or less: never. */
    long getExpireTime();
}
