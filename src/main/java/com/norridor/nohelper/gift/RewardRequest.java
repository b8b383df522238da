/*
 * A RewardRequest is made by create with its callback. requestReward then sends one signed request
 * through DataLoader, and the reply or error comes back through RewardSuccessRelay and
 * RewardErrorRelay to that callback. One instance can send several requests, and all outcomes
 * reach the same callback.
 */
package com.norridor.nohelper.gift;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.loader.DataLoader;

import net.android.common.request.JsonRequest;

/**
 * Asks the server for a reward of the user's (type 0: the day's first login, 1: a share; each once
 * a day); the server's reply, c == 0 when granted, goes to the callback.
 */
public class RewardRequest {

    /**
     * Package-visible so the relays can read it. Null is allowed, since RewardErrorRelay checks
     * for it.
     */
    ResultListener<OwJsonBaseImpl> callback;

    public static RewardRequest create(ResultListener<OwJsonBaseImpl> callback) {
        RewardRequest request = new RewardRequest();
        request.callback = callback;
        return request;
    }

    public void requestReward(int userId, String sessionId, int type) {
        // The reward type goes out as the type param of the share URL.
        DataLoader.getInstance().load(new JsonRequest<>(ApiUrls.getShareUrl(userId, sessionId, type),
                OwJsonBaseImpl.class), false, new RewardSuccessRelay(this), new RewardErrorRelay(this));
    }
}
