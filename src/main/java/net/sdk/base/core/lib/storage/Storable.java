/*
 * Implemented by each kind of entry a DataStore saves: getKey names the preferences key, and
 * getExpireTime is stored next to the encrypted text.
 */
package net.sdk.base.core.lib.storage;

/** An entry of a DataStore, saved as the text that serialize gives under getKey. */
public interface Storable {

    /** Reads the fields back from the text that serialize gave; false if it can't. */
    boolean restore(String data);

    /**
     * Returning null makes DataStore.save store nothing and return false.
     */
    String serialize();

    /** The time in milliseconds after which a saved entry no longer loads; 0 or less: never. */
    long getExpireTime();

    String getKey();
}
