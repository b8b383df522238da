/*
 * Keeps the saved accounts for the process. The constructor opens a DataStore keyed from device
 * identifiers; loadAccounts reads every entry into a list on first use; saveAccount and
 * removeAccount change the store and that list together. getAccounts, findByAccountName and
 * findByTicket work on the same sorted list, whose order comes from AccountComparator, so index 0
 * is what getCurrentAccount and getDefaultAccount fall back to. LoginSettings decides whether
 * passwords are kept through loading and saving.
 */
package net.quavavel.android.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sdk.base.core.lib.crypto.Md5Utils;
import net.sdk.android.common.base.util.DeviceUtils;
import net.sdk.base.core.lib.storage.DataStore;
import net.sdk.base.core.lib.storage.StoreConfig;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.settings.LoginSettings;

/**
 * Process-wide cache of saved accounts backed by a DataStore; the list is kept sorted newest
 * first.
 */
public class UserAccountManager {
    private static UserAccountManager instance;
    private Context appContext;
    /**
     * Null until getAccounts or loadAccounts runs; saveAccount and removeAccount use the field
     * directly and so depend on that first load.
     */
    private List<UserAccount> accounts;
    /**
     * Set explicitly or picked lazily by getCurrentAccount; it is never written to the store.
     */
    private UserAccount currentAccount;
    private DataStore store;

    private UserAccountManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
        StoreConfig storeOptions = new StoreConfig(context, "NMrY528poBxc", 1);
        // The store key is tied to this device through deriveDeviceKey.
        store = new DataStore(context, deriveDeviceKey(context), storeOptions);
    }

    public static UserAccountManager getInstance(Context ctx) {
        // The first caller's context is used; later calls ignore ctx.
        if (instance == null) {
            instance = new UserAccountManager(ctx);
        }
        return instance;
    }

    private void sortAccounts(List<UserAccount> accounts) {
        Collections.sort(accounts, new AccountComparator(this));
    }

    // Store key derived from the device identifiers; falls back to the fixed key on failure.
    private static String deriveDeviceKey(Context ctx) {
        String result = "5cS71sCy";
        try {
            String imei = DeviceUtils.getImei(ctx);
            String androidId = DeviceUtils.getAndroidId(ctx);
            // A null id from DeviceUtils is concatenated as the text "null", so the key still
            // depends on whichever id is available.
            String raw = imei + androidId + "5cS71sCy";
            String derived = Md5Utils.digest(raw);
            // Takes characters 1 through 8 of the digest as an 8-character key; a digest shorter
            // than 9 keeps the fallback.
            if (derived != null && derived.length() >= 9) {
                // Example: a 32-character digest yields its characters at indices 1 to 8, and
                // index 0 and everything after index 8 are dropped.
                result = derived.substring(1, 9);
            }

        }
        catch (Throwable th) {
        }
        return result;
    }

    public List<UserAccount> getAccounts() {
        // Loads on the first call, then re-sorts on every call; callers get the live list, not a
        // copy.
        if (accounts == null) {
            loadAccounts();
        }
        sortAccounts(accounts);
        return accounts;
    }

    public UserAccount findByAccountName(String accountName) {
        UserAccount account = null;
        if (accountName == null) {
            return account;
        }

        try {
            List<UserAccount> list = getAccounts();
            if (list != null) {
                Iterator<UserAccount> iterator = list.iterator();
                // Returns the newest account with this name, or null when none matches.
                do {
                    if(!iterator.hasNext()) return null;
                } while(!accountName.equals((account = iterator.next()).getAccount()));
            }
            // Reached only with the matched account, because the loop returns null when the list
            // runs out.
            return account;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * A null account throws from the copy constructor, before the try. If the list was never
     * loaded, the iterator call throws after the store write; that exception is caught and the
     * write's result is returned.
     */
    public boolean saveAccount(UserAccount account) {
        // The copy is what gets stored and cached, so blanking its password leaves the caller's
        // object unchanged.
        UserAccount lastAccount = new UserAccount(account);
        boolean isSuccess = false;
        UserAccount savedAccount = null;
        try {
            // Without a remembered password, the password is not kept.
            if (account != null && !LoginSettings.getInstance(appContext).isRememberPassword())
                lastAccount.setPassword("");
            // The copy is written before the list changes, so a failed write still updates the
            // cached list and then returns false.
            isSuccess = store.save(lastAccount);
            // Any cached entry with the same account name is replaced, then the list is re-sorted.
            Iterator<UserAccount> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                savedAccount = iterator.next();
                // TextUtils.equals treats two null names as equal, so accounts without a name
                // replace one another in the list.
                if (TextUtils.equals(savedAccount.getAccount(), lastAccount.getAccount())) {
                    // The loop breaks right after remove, so the iterator is never advanced over
                    // the changed list.
                    accounts.remove(savedAccount);
                    break;
                }
            }
            accounts.add(lastAccount);
            sortAccounts(accounts);
            return isSuccess;
        } catch (Throwable throwable) {
            return isSuccess;
        }
    }

    public UserAccount findByTicket(String ticket) {
        UserAccount account = null;
        if (StringHelper.isEmpty(ticket)) {
            return account;
        }

        try {
            List<UserAccount> list = getAccounts();
            if (list != null) {
                Iterator<UserAccount> iterator = list.iterator();
                // Same scan as findByAccountName but matching on the ticket; an empty ticket never
                // reaches it.
                do {
                    if(!iterator.hasNext()) return null;
                } while(!ticket.equals((account = iterator.next()).getTicket()));
            }
            return account;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public void loadAccounts() {
        // A fresh list replaces the cached one on every call, while currentAccount is not reset
        // and may still point at an object from the old list.
        accounts = new ArrayList<UserAccount>();
        String[] keys;
        try {
            // If the store throws partway through, the accounts read so far stay in the list.
            if (store != null) {
                keys = store.getKeys();
                if (keys != null) {
                    int count = keys.length;
                    // Each store key becomes the account's cached key, so a loaded account saves
                    // back to the same entry.
                    for (int j = 0; j < count; j++)
                    {
                        UserAccount account =  new UserAccount(keys[j]);
                        // Entries that fail to load are skipped.
                        if (store.load(account)) {
                            // Passwords are blanked in memory unless remember-password is on.
                            if (!LoginSettings.getInstance(appContext).isRememberPassword())
                                account.setPassword("");
                            accounts.add(account);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {

        }
    }

    public boolean removeAccount(UserAccount account) {
        boolean isOk = false;
        if (account != null)
            try {
                // Deletes by getKey; the list removal uses UserAccount's inherited equals, which is
                // identity.
                isOk = store.delete(account.getKey());
                // saveAccount caches a copy, so only an object taken from getAccounts is removed
                // from the list; any other reference still deletes the store entry.
                accounts.remove(account);
            } catch (Throwable throwable) {
            }
        return isOk;
    }

    public List<UserAccount> getLocalAccounts() {
        List<UserAccount> allAccounts = getAccounts();
        // A new list, so callers may change it without touching the cache, though the accounts in
        // it are the cached objects themselves.
        ArrayList<UserAccount> localAccounts = new ArrayList<UserAccount>();
        Iterator<UserAccount> iterator = allAccounts.iterator();
        while (iterator.hasNext()) {
            UserAccount account = iterator.next();
            // Only type 0 counts as a local account.
            if (account.getType() == 0)
                localAccounts.add(account);
        }
        return localAccounts;
    }

    public void setCurrentAccount(UserAccount account) {
        // Passing null makes the next getCurrentAccount call pick the newest saved account again.
        currentAccount = account;
    }

    public UserAccount getDefaultAccount() {
        // getCurrentAccount may itself pick and remember the newest account of any type, which
        // this method then rejects if it is not type 0.
        UserAccount account = getCurrentAccount();
        // The current account is used only if it is type 0; otherwise the newest local account, or
        // null.
        if (account == null || account.getType() != 0) {
            account = null;
            List<UserAccount> list = getLocalAccounts();
            if (list.size() > 0) {
                account = list.get(0);
            }
        }
        return account;
    }

    public UserAccount getCurrentAccount() {
        // With no account set, the newest saved account is picked and remembered.
        if ((currentAccount == null)) {
            List<UserAccount> list = getAccounts();
            if (list != null && list.size() > 0) {
                currentAccount = list.get(0);
            }
        }
        return currentAccount;
    }
}
