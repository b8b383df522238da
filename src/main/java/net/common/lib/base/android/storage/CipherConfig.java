/*
 * Passes the context, name and version straight to StoreConfig; it adds no state, only a distinct
 * type for SecureStorage's constructor.
 */
package net.common.lib.base.android.storage;

import android.content.Context;

import net.sdk.base.core.lib.storage.StoreConfig;

/** Where a SecureStorage keeps its entries: a private preferences file per name and version. */
public class CipherConfig extends StoreConfig {

    public CipherConfig(Context context, String name, int version) {
        super(context, name, version);
    }
}
