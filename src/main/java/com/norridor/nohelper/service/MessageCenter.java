/*
 * Singleton Observable that broadcasts one object to every registered observer.
 */
package com.norridor.nohelper.service;

import android.content.Context;

import java.util.Observable;

/**
 * Tells the screens what changed for the user: the UserInfo after a login, null after a logout,
 * and the GiftInfo of a gift that was saved.
 */
public class MessageCenter extends Observable {

    private static MessageCenter instance;

    public static synchronized MessageCenter getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public void post(Object info) {
        // Observable notifies observers only after setChanged, and notifyObservers clears the flag
        // again. The observers run synchronously on the posting thread.
        setChanged();
        notifyObservers(info);
    }
}
