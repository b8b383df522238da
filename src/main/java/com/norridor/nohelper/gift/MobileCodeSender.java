/*
 * Sends one SMS-code request per call. The signed URL from ApiUrls becomes a JsonRequest parsed as
 * OwJsonBaseImpl. DataLoader then delivers the outcome to two anonymous listeners, which pass it
 * straight to the StatusCallback. The callback is fixed at construction and used without a null
 * check.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ResponseListener;
import com.norridor.nohelper.network.ErrorListener;

import net.android.common.request.JsonRequest;

/**
 * Asks the server to send an SMS code; the reply ({c, msg}) goes to the callback's onSuccess, a
 * failed request to its onError. Each send is a new request, never answered from the cache.
 */
public class MobileCodeSender<T> {

    /**
     * Receives every outcome of every send made through this instance.
     */
    final StatusCallback<T> callback;

    public MobileCodeSender(StatusCallback<T> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void sendMobileCode(int userId, String mobile, int step, String sessionId) {
        String url = ApiUrls.getSmsCodeUrl(userId, mobile, step, sessionId);
        // The reply is parsed as OwJsonBaseImpl and handed to the callback as T under an unchecked
        // conversion, hence the suppressed warning.
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        DataLoader.getInstance().load(request, false, new ResponseListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }, new ErrorListener() {
            @Override
            public void onError(NetworkError error) {
                callback.onError(error);
            }
        });
    }
}
