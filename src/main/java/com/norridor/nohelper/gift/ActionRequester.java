package com.norridor.nohelper.gift;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ActionCallback;

import net.android.common.request.JsonRequest;

public class ActionRequester {

    private DataLoader requestClient;
    /**
     * All three requests report through this one callback's onActionSuccess and onActionError, so a callback
     * cannot tell which request answered.
     */
    final ActionCallback listener;

    public ActionRequester(ActionCallback listener) {
        this.listener = listener;
        requestClient = DataLoader.getInstance();
    }

    public void requestBindMobile(int userId, String mobile, String sessionId, String code) {
        // The URL builder takes the session id before the mobile, the reverse of this method's order.
        String url = ApiUrls.getBindMobileUrl(userId, sessionId, mobile, code);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new BindSuccessRelay(this), new BindErrorRelay(this));
    }

    public void requestVerifyMobile(int userId, String mobile, String sessionId, String code) {
        // Same swapped mobile and session id order as requestBindMobile.
        String url = ApiUrls.getVerifyMobileUrl(userId, sessionId, mobile, code);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new VerifySuccessRelay(this), new VerifyErrorRelay(this));
    }

    public void requestRebindMobile(int userId, String mobile, String sessionId, String code) {
        // Same swapped mobile and session id order as requestBindMobile.
        String url = ApiUrls.getRebindMobileUrl(userId, sessionId, mobile, code);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new RebindSuccessRelay(this), new RebindErrorRelay(this));
    }

}
