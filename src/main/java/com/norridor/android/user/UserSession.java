/*
 * Process-wide holder of the current user's id, session id, open id and last fetched profile.
 * saveQuavavelLogin records an account's credentials and starts a profile fetch. The reply comes
 * back through UserInfoCallback, which calls saveUserResponse. logout clears the profile, open id
 * and session id, and tells the points, message and app-instance services. Login state depends
 * only on userId and sessionId.
 */
package com.norridor.android.user;

import android.content.Context;
import android.text.TextUtils;

import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.loader.DataLoader;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.json.UserInfoJson;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.service.MessageCenter;

import net.android.common.request.JsonRequest;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;

import java.util.HashMap;
import java.util.Map;

public class UserSession {

    private static UserSession instance = null;
    private UserResponse userResponse;
    /**
     * -1 means no login has been recorded; isLoggedIn relies on this value. logout does not reset
     * it, so getUserId still returns the last uid after logout.
     */
    private int userId = -1;
    private String sessionId;
    //openId
    private String openId;
    private int loginType;
    Context context;

    private UserSession(Context context) {
        // Holding the application context keeps the singleton from holding on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Creates the single instance lazily. Only the first caller's context is used; later contexts
     * are ignored. synchronized stops two threads from each creating an instance.
     */
    public synchronized static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    void saveUserResponse(UserResponse userResponse) {
        if (userResponse != null) {
            // A reply with no user, or with an id of 0 or below, is ignored and any earlier
            // profile is kept.
            if(userResponse.getUser()!=null && userResponse.getUser().getId()>0 ) this.userResponse = userResponse;
        }
    }

    public UserInfo getUserInfo() {
        return userResponse != null ? userResponse.getUser() : null;
    }

    public void loginBySession(int userId, String sessionId) {
        Map<String, String> para = new HashMap<String, String>(2);
        para.put("userId", Integer.toString(userId));
        para.put("sessionId", sessionId);
        requestUserInfo(userId, sessionId);
    }

    /**
     * Needs a positive uid and a non-empty session id, otherwise nothing changes. The session id
     * is the one used to fetch the profile.
     */
    public void saveQuavavelLogin(UserAccount account) {
        if (account != null) {
            if ((account.getUid() > 0) && !TextUtils.isEmpty(account.getSessionId())) {
                userId = account.getUid();
                sessionId = account.getSessionId();
                loginType = account.getType();
                openId = account.getAccount();
                userId = account.getUid();
                // The fields are set before the reply arrives. So isLoggedIn is already true while
                // getUserInfo still returns null.
                loginBySession(userId, sessionId);
            }
        }
    }

    /**
     * Builds the profile URL from the arguments, not from the stored fields, and hands it to
     * DataLoader. Both callbacks are bound to this session.
     */
    public void requestUserInfo(final int userId, final String sessionId) {
        DataLoader dataLoader = DataLoader.getInstance();
        String url = ApiUrls.getUserInfoUrl(userId, sessionId);
        JsonRequest request = new JsonRequest(url, UserInfoJson.class);
        dataLoader.load(request, true,
                new UserInfoCallback(this),
                new UserInfoErrorCallback(this)
        );
    }

    /**
     * The account is marked inactive and saved, null is posted so listeners see no user, and
     * points are reset, but only when a current account exists. The app-instance notice and the
     * clearing of fields happen in every case.
     */
    public void logout(Context context) {
        UserAccount account = UserAccountManager.getInstance(context).getCurrentAccount();
        if (account != null) {
            account.setActive(false);
            UserAccountManager.getInstance(context).saveAccount(account);
            MessageCenter.getInstance(context).post(null);
            PointsManager.getInstance(context).resetPoints();
        }

        AppInstance.getInstance().onLogout();
        userResponse = null;
        openId = null;
        sessionId = null;
    }

    /**
     * True once saveQuavavelLogin accepts an account, and false again after logout clears
     * sessionId.
     */
    public boolean isLoggedIn() {
        return userId != -1 && sessionId != null;
    }

    public int getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOpenId() {
        return openId;
    }
}
