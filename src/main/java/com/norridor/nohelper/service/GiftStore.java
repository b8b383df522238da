/*
 * Stores a claimed gift's code in SharedPreferences, then posts the GiftInfo to MessageCenter's
 * observers.
 */
package com.norridor.nohelper.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.norridor.nohelper.entity.GiftInfo;

/**
 * The gift codes claimed on this device, kept in the "gifts" prefs under the gift's id. A saved
 * gift is announced through MessageCenter, so the pages that show the user's gifts reload.
 */
public class GiftStore {

    private static GiftStore instance;

    private final Context context;

    private GiftStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GiftStore getInstance(Context context) {
        // Built from the first caller's context; later callers share it, whatever context they
        // pass.
        if (instance == null) {
            instance = new GiftStore(context);
        }
        return instance;
    }

    public void saveGiftInfo(GiftInfo giftInfo) {
        SharedPreferences prefs = context.getSharedPreferences("gifts", Context.MODE_PRIVATE);
        // A second save under the same gift id replaces the earlier code. apply updates the
        // in-memory prefs at once and writes to disk later, so observers notified next already
        // read the new value.
        prefs.edit().putString(String.valueOf(giftInfo.getGiftId()), giftInfo.getKey()).apply();
        MessageCenter.getInstance(context).post(giftInfo);
    }
}
