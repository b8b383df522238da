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

    public void requestPrimary(int userId, String key, String mobile, String code) {
        // The URL builder takes mobile before key, the reverse of this method's parameter order.
        String url = ApiUrls.getBindMobileUrl(userId, mobile, key, code);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new PrimarySuccessRelay(this), new PrimaryErrorRelay(this));
    }

    public void requestSecondary(int userId, String key, String mobile, String code) {
        // Same swapped mobile and key order as requestPrimary.
        String url = ApiUrls.getVerifyMobileUrl(userId, mobile, key, code);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new SecondarySuccessRelay(this), new SecondaryErrorRelay(this));
    }

    public void requestTertiary(int userId, String key, String mobile, String newPassword) {
        // The fourth argument is newPassword, not a code, but it goes into the same position.
        String url = ApiUrls.getRebindMobileUrl(userId, mobile, key, newPassword);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new TertiarySuccessRelay(this), new TertiaryErrorRelay(this));
    }

}
