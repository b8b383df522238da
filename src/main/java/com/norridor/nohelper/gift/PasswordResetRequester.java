/*
 * Sends two kinds of request through the shared DataLoader: a password reset, parsed as
 * OwJsonBaseImpl, and a lookup of a user's mobile by name, parsed as UserMobileResponse. Each
 * request gets its own pair of relays, which forward the reply or error to this object's listener.
 * The two calls are independent and may come in any order.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ResultListener;

import net.android.common.request.JsonRequest;

public class PasswordResetRequester {

    /**
     * Taken once at construction; both requests go through this same loader.
     */
    private DataLoader requestClient;
    /**
     * A raw listener type, so the same listener receives both the OwJsonBaseImpl reply and the
     * UserMobileResponse reply.
     */
    final ResultListener listener;

    public PasswordResetRequester(ResultListener listener) {
        this.listener = listener;
        requestClient = DataLoader.getInstance();
    }

    public void requestResetPassword(int userId, String mobile, String code, String password) {
        // The arguments keep this method's own parameter order.
        String url = ApiUrls.getResetPasswordUrl(userId, mobile, code, password);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        // The relays hold this object rather than the listener, so they read the listener field
        // only when the outcome arrives.
        requestClient.load(request, true, new ResetSuccessRelay(this), new ResetErrorRelay(this));
    }

    public void requestUserMobile(String userName) {
        // Only the user name goes into this request; the reply is parsed as
        // UserMobileResponse.
        String url = ApiUrls.getUserMobileUrl(userName);
        JsonRequest<UserMobileResponse> request = new JsonRequest<>(url, UserMobileResponse.class);
        requestClient.load(request, true, new UserMobileSuccessRelay(this), new UserMobileErrorRelay(this));
    }

}
