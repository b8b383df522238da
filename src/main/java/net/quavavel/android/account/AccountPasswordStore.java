/*
 * Saves and loads one password per account name through CredentialStore. The entry name is an MD5
 * of the name with a fixed prefix, and that hash plus a suffix is passed as a second argument.
 * savePassword and getPassword derive both values the same way, so any change must be made in
 * both.
 */
package net.quavavel.android.account;

import android.content.Context;

import net.quavavel.android.CredentialStore;
import net.sdk.base.core.lib.crypto.Md5Utils;

/**
 * The password saved for each account name, encrypted through CredentialStore; a restored login
 * (OAuthLoginManager) signs in with it again.
 */
public class AccountPasswordStore {

    private static AccountPasswordStore instance;
    private final Context context;

    private AccountPasswordStore(Context context) {
        // The application context is kept because this singleton outlives any activity that first
        // asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountPasswordStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPasswordStore(context);
        }
        return instance;
    }

    public boolean savePassword(String accountName, String password) {
        String name = Md5Utils.digest("p_" + accountName);
        return CredentialStore.saveCredentials(context, "quavavel_passwords", name, password, name + "_k");
    }

    /**
     * Null when nothing was saved for the name.
     */
    public String getPassword(String accountName) {
        String name = Md5Utils.digest("p_" + accountName);
        return CredentialStore.loadCredentials(context, "quavavel_passwords", name, name + "_k", null);
    }
}
