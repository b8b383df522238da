package com.norridor.nohelper.entity.json;

import com.norridor.android.user.UserResponse;

/**
 * 用户信息
 */
public class UserInfoJson extends OwJsonBaseImpl<UserResponse> {
}
