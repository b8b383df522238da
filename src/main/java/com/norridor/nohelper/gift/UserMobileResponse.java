package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * Reply of the mobile lookup (GiftRequester.requestCode).
 */
public class UserMobileResponse extends OwJsonBaseImpl<UserMobileInfo> {
}
