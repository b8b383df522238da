/*
 * Handles a user-profile reply for UserSession. The reply goes further only if its code is 0 and
 * it carries both a response and a user. In that case the session stores the response, the points
 * count is set from the diamond field, and the user is posted through the message center. Any
 * other reply has no effect, though a response without a user is still logged.
 */
package com.norridor.android.user;

import com.norridor.nohelper.entity.json.UserInfoJson;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.service.MessageCenter;

import net.b.a.a.a.log.AppLogger;

class UserInfoCallback implements ResultListener<UserInfoJson> {

    final UserSession owner;

    UserInfoCallback(UserSession owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(UserInfoJson data) {
        if (data.getCode() == 0) {
            UserResponse userResponse = data.getData();
            if (userResponse != null) {
                UserInfo info = userResponse.getUser();
                AppLogger.formatInfo("user_Info", "用户信息为%s", info);
                if ( info != null ) {
                    // saveUserResponse ignores a user whose id is 0 or below, but the points
                    // update and the post below still happen.
                    owner.saveUserResponse(userResponse);
                    PointsManager.getInstance(owner.context).setPoints(info.getDiamond());
                    MessageCenter.getInstance(owner.context).post(info);
                }
            }
        }
    }
}
