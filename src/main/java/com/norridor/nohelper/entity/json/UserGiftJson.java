/*
 * Response envelope whose "d" payload is parsed as the user's gift list.
 */
package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.List_User_Gift;

public class UserGiftJson extends OwJsonBaseImpl<List_User_Gift> {
}
