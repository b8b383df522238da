/*
 * Sends the account service's calls as blocking form POSTs. Each public method turns its arguments
 * into name/value pairs for post, which adds the app id and channel, queues a Volley string
 * request and waits up to 30 seconds for the reply. The reply text becomes a PayResult. A failed
 * send, a timeout or a reply that isn't JSON gives an empty PayResult instead of an exception, so
 * callers only ever check the result's code.
 */
package net.quavavel.android.pay;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.RequestManager;

import net.quavavel.android.AppInfo;
import net.quavavel.android.ChannelInfo;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The account service's calls, posted to /api/account/ on the app's API host. Each blocks until
 * the reply comes, so the login tasks make them in the background.
 */
public class PayRequests {

    public static PayResult loginWithPassword(Context context, String username, String password) {
        return post(context, "login", "username", username, "password", password);
    }

    public static PayResult register(Context context, String username, String nick, String password, String inviteCode) {
        return post(context, "register", "username", username, "nick", nick, "password", password, "inviteCode", inviteCode);
    }

    /**
     * Logs in with a QQ (type 1) or Weibo (type 2) token; the service makes the account on its
     * first login.
     */
    public static PayResult loginWithToken(Context context, int type, String openId, String token, int expire) {
        return post(context, "oauth", "type", String.valueOf(type), "openId", openId, "token", token,
                "expire", String.valueOf(expire));
    }

    /**
     * Checks the session of the current account; its data lists the account names under
     * "username".
     */
    public static PayResult checkSession(Context context) {
        UserAccount account = UserAccountManager.getInstance(context).getCurrentAccount();
        // With no current account there is nothing to check, so the empty result keeps its failing
        // code and no request is sent.
        if (account == null) {
            return new PayResult();
        }
        return post(context, "session", "uid", String.valueOf(account.getUid()), "session", account.getSessionId());
    }

    /**
     * namesAndValues alternates name and value and is read two at a time, so it must have an even
     * length.
     */
    private static PayResult post(Context context, String call, String... namesAndValues) {
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A null value is sent as an empty string; for example, register with a null
            // inviteCode posts inviteCode as empty.
            params.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        // appId and channel are put after the arguments, so they replace any argument of the same
        // name.
        params.put("appId", String.valueOf(AppInfo.getAppId()));
        params.put("channel", String.valueOf(ChannelInfo.getInstance(context).getChannel()));
        RequestFuture<String> future = RequestFuture.newFuture();
        // The call name becomes the last path segment; for example, "login" posts to the API host
        // plus /api/account/login/.
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrls.getApiHost() + "/api/account/" + call + "/",
                future, future) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setShouldCache(false);
        RequestManager.getInstance(context).getRequestQueue().add(request);
        try {
            // get throws on an error reply, a timeout or an interrupt, and PayResult's constructor
            // throws on a body that isn't JSON; the catch turns all of these into an empty result.
            return new PayResult(future.get(30, TimeUnit.SECONDS));
        } catch (Exception e) {
            return new PayResult();
        }
    }
}
