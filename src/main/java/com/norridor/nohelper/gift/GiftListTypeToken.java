/*
 * Gives Gson the full generic type List<User_Request_Gift> through a TypeToken subclass, so
 * GiftRequestCache can rebuild its saved gift list.
 */
package com.norridor.nohelper.gift;

import com.google.gson.reflect.TypeToken;
import com.norridor.nohelper.entity.User_Request_Gift;

import java.util.List;

/**
 * Internal delegate class for {@link GiftRequestCache}
 */
class GiftListTypeToken extends TypeToken<List<User_Request_Gift>> {

    final GiftRequestCache owner;

    GiftListTypeToken(GiftRequestCache owner) {
        this.owner = owner;
    }

}
