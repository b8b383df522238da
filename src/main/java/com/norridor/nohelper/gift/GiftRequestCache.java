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
    private int requestType;
    private DataLoader requestClient;
    ResultListener<OwJsonBaseImpl> listener;

    /**
     * Sets only the listener and the loader. The context and the gift list stay null, so this
     * instance serves requestGifts only.
     */
    public GiftRequestCache(ResultListener<OwJsonBaseImpl> listener) {
        this.listener = listener;
        requestClient = DataLoader.getInstance();
    }

    /**
     * Loads the saved list at once. The loader and listener stay null, so requestGifts needs the
     * other constructor.
     */
    public GiftRequestCache(Context context, int requestType) {
        this.context = context.getApplicationContext();
        this.requestType = requestType;
        gifts = new ArrayList<>();
        loadGifts(requestType);
    }

    /**
     * 加载已保存的请求列表
     */
    private synchronized List<User_Request_Gift> loadGifts(int requestType) {
        // Each request type has its own entry in the "settings" prefs, keyed by the type as text;
        // for example, type 3 is stored under "3".
        SharedPreferences preferences = PrefsUtils.getPrefs(context, "settings");
        String giftsStr = preferences.getString(String.valueOf(requestType), null);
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

    public synchronized void addGift(int requestType, User_Request_Gift gift) {
        if (gifts == null) {
            gifts = loadGifts(requestType);
        }

        // Gifts are unique by app id: a duplicate is neither added nor written. The whole list is
        // rewritten as JSON, and apply() saves it in the background.
        if (!hasGift(gift.getAppId())) {
            gifts.add(gift);
            SharedPreferences preferences = PrefsUtils.getPrefs(context, "settings");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(String.valueOf(requestType), ApiUrls.toJson(gifts));
            editor.apply();
        }
    }

    public void requestGifts(int userId, String key, int gameId, String mobile, int count) {
        String url = ApiUrls.getAddGiftKeyUrl(userId, key, gameId, mobile, count);
        JsonRequest<OwJsonBaseImpl> request = new JsonRequest<>(url, OwJsonBaseImpl.class);
        requestClient.load(request, true, new CacheSuccessRelay(this), new CacheErrorRelay(this));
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
