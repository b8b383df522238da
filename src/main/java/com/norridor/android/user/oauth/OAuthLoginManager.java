/*
 * Starts third-party token logins and replays the last one. Types 1, 2 and 3 run as a
 * TokenLoginTask on AsyncExecutor. saveAndLogin also caches the token as JSON in CacheDatabase
 * under a per-type key (types 1 and 2 only). It records the type in default shared preferences
 * under "lltk". restoreLastLogin reads that type and replays the matching cached token; for type 0
 * it logs the default account in again with its stored password. The save and restore paths
 * swallow any failure.
 */
package com.norridor.android.user.oauth;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.norridor.android.cache.CacheDatabase;

import net.b.a.a.a.task.AsyncExecutor;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.account.AccountPasswordStore;
import net.quavavel.android.login.TokenLoginTask;
import net.quavavel.android.login.LoginCallback;
import net.quavavel.android.login.LoginTask;

import java.util.HashMap;
import java.util.Map;

public class OAuthLoginManager {

    private static OAuthLoginManager instance = null;
    /**
     * qqTypeKey holds the cached type 1 token and sinaTypeKey the type 2 token.
     */
    private final String qqTypeKey = "typeQQ";
    private final String sinaTypeKey = "typeSina";
    Context context;

    private OAuthLoginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized static OAuthLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new OAuthLoginManager(context);
        }
        return instance;
    }

    public void restoreSinaLogin() {
        try {
            String json = CacheDatabase.getInstance(context).getValue(sinaTypeKey);
            if (!TextUtils.isEmpty(json)) {
                OAuthToken oAuthToken = new OAuthToken(json);
                // The expiry is stored as a string. Integer.valueOf throws on an empty or
                // non-numeric value, and the catch below then skips the login.
                int expire = Integer.valueOf(oAuthToken.getExpire());
                String token = oAuthToken.getToken();
                // Replays as type 2, so LoginTypeCallback saves type 2 again if the login
                // succeeds.
                login(2, oAuthToken.getOpenId(), token, expire);
            }
        } catch (Throwable t) {
        }
    }

    public void saveLoginType(int loginType) {
        // commit writes synchronously. restoreLastLogin reads "lltk" back.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("lltk", loginType).commit();
    }

    public void login(final int loginType, String openId, String token, int expire) {
        // Any other type, or an empty openId or token, is ignored without notice. The result goes
        // to LoginTypeCallback, which saves the type only for a positive uid.
        if (loginType == 1
                || loginType == 2
                || loginType == 3) {//登陆
            if (!StringHelper.isEmpty(openId) && !StringHelper.isEmpty(token)) {
                AsyncExecutor.execute(new TokenLoginTask(context, loginType, openId, token, expire,
                        new LoginTypeCallback(this, loginType)));
            }
        }
    }

    /**
     * Same checks as login, but the caller's callback takes the place of LoginTypeCallback.
     * Nothing here saves the type on success.
     */
    public void loginWithCallback(final int loginType, String openId, String token, int expire, LoginCallback callback) {
        if (loginType == 1
                || loginType == 2
                || loginType == 3) {//登陆
            if (!StringHelper.isEmpty(openId) && !StringHelper.isEmpty(token)) {
                AsyncExecutor.execute(new TokenLoginTask(context, loginType, openId, token, expire, callback));
            }
        }
    }

    public void saveAndLogin(final int loginType,
                             String openId, String token,
                             String expire, LoginCallback callback) {
        try {
            // Integer.valueOf runs first, so a non-numeric expire throws before the login, the
            // type save or the cache write. The type is saved as soon as the task starts, before
            // the login result is known.
            loginWithCallback(loginType, openId, token, Integer.valueOf(expire), callback);
            //保存上次的登陆方式
            saveLoginType(loginType);

            // expire stays the original string because OAuthToken's map constructor casts it to
            // String. type is autoboxed so the Integer cast there works.
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("openid", openId);
            dataMap.put("token", token);
            dataMap.put("expire", expire);
            dataMap.put("type", loginType);

            // A type 3 login is started and its type saved, but no token is cached.
            // restoreLastLogin has no case for 3.
            if (loginType == 1) {
                String value = new OAuthToken(dataMap).toString();
                CacheDatabase.getInstance(context).put(qqTypeKey, value);
            } else if (loginType == 2) {
                String value = new OAuthToken(dataMap).toString();
                CacheDatabase.getInstance(context).put(sinaTypeKey, value);
            }
        } catch (Exception e) {
        }
    }

    public void restoreQqLogin() {
        try {
            String json = CacheDatabase.getInstance(context).getValue(qqTypeKey);
            if (!TextUtils.isEmpty(json)) {
                OAuthToken oAuthToken = new OAuthToken(json);
                int expire = Integer.valueOf(oAuthToken.getExpire());
                String token = oAuthToken.getToken();
                login(1, oAuthToken.getOpenId(), token, expire);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Logs the default account in again with its stored token; on success
     * SyncAccountLoginCallback saves type 0.
     */
    public void syncQuavavelAccount() {
        try {
            //同步上次登陆账号
            UserAccount account = UserAccountManager.getInstance(context).getDefaultAccount();
            if (account != null) {
                String openId = account.getAccount();
                // The stored password for the account name is used as the token.
                String token = AccountPasswordStore.getInstance(context).getPassword(openId);
                AsyncExecutor.execute(new LoginTask(context, openId, token, new SyncAccountLoginCallback(this)));
            }
        } catch (Exception e) {

        }
    }

    public void restoreLastLogin() {
        // -1 means no type was ever saved; it falls to default and nothing happens.
        int type = PreferenceManager.getDefaultSharedPreferences(context).getInt("lltk", -1);
        switch (type) {
            case 0:
                syncQuavavelAccount();
                break;
            case 1:
                restoreQqLogin();
                break;
            case 2:
                restoreSinaLogin();
                break;
            default:
                break;
        }
    }
}
