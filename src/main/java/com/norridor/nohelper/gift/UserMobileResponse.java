package com.norridor.nohelper.gift;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * Reply of the mobile lookup (PasswordResetRequester.requestUserMobile).
 */
public class UserMobileResponse extends OwJsonBaseImpl<UserMobileInfo> {
}
