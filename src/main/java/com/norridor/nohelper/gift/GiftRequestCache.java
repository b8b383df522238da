package com.norridor.nohelper.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norridor.android.util2.PrefsUtils;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.entity.User_Request_Gift;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.callback.ResultListener;

import net.android.common.request.JsonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存缓存一些需要提交的数据
 */
public class GiftRequestCache {

    private Context context;
    private List<User_Request_Gift> gifts;
    private int userId;
    private DataLoader requestClient;
    ResultListener<OwJsonBaseImpl> listener;

    /**
     * Sets only the listener and the loader. The context and the gift list stay null, so this
     * instance serves requestGiftKey only.
     */
    public GiftRequestCache(ResultListener<OwJsonBaseImpl> listener) {
        this.listener = listener;
        requestClient = DataLoader.getInstance();
    }

    /**
     * Loads the saved list at once. The loader and listener stay null, so requestGiftKey needs the
     * other constructor.
     */
    public GiftRequestCache(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        gifts = new ArrayList<>();
        loadGifts(userId);
    }

    /**
     * 加载已保存的请求列表
     */
    private synchronized List<User_Request_Gift> loadGifts(int userId) {
        // Each user has their own entry in the "settings" prefs, keyed by the user id as text;
        // for example, user 3 is stored under "3".
        SharedPreferences preferences = PrefsUtils.getPrefs(context, "settings");
        String giftsStr = preferences.getString(String.valueOf(userId), null);
        // With nothing saved, the current list is kept, which is empty when called from the
        // constructor.
        if (!TextUtils.isEmpty(giftsStr)) {
            gifts = (List<User_Request_Gift>) ApiUrls.fromJson(giftsStr, new GiftListTypeToken(this).getType());
        }

        // Parsing can yield null, so fall back to an empty list; addGift relies on a non-null
        // result.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }

        return gifts;
    }

    public synchronized void addGift(int userId, User_Request_Gift gift) {
        if (gifts == null) {
            gifts = loadGifts(userId);
        }

        // Gifts are unique by app id: a duplicate is neither added nor written. The whole list is
        // rewritten as JSON, and apply() saves it in the background.
        if (!hasGift(gift.getAppId())) {
            gifts.add(gift);
            SharedPreferences preferences = PrefsUtils.getPrefs(context, "settings");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.valueOf(userId), ApiUrls.toJson(gifts));
            editor.apply();
        }
    }

    public void requestGiftKey(int userId, String sessionId, int giftId, String key, int op) {
        String url = ApiUrls.getAddGiftKeyUrl(userId, sessionId, giftId, key, op);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new GiftKeySuccessRelay(this), new GiftKeyErrorRelay(this));
    }

    public synchronized boolean hasGift(int appId) {
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                User_Request_Gift gift = gifts.get(i);
                if (gift.getAppId() == appId) {
                    return true;
                }
            }
        }

        return false;
    }

}
