/*
 * Starts Weibo OAuth authorization. The app key comes from AppConfig and a fixed redirect URL is
 * used. requestAuth stores the caller's listener first, so WeiboAuthCallback can read it when the
 * result arrives.
 */
package com.d.a.f;

import android.app.Activity;
import android.content.Context;

import com.share.sdk.AppConfig;
import com.share.sdk.base.AuthListener;
import com.share.sdk.base.AuthRequestHandler;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class WeiboShare implements AuthRequestHandler {

    private Weibo weibo;
    private Context context;
    /**
     * Package-private so that WeiboAuthCallback can read it. Each requestAuth call replaces it.
     */
    AuthListener listener;

    public WeiboShare(Context context) {
        this.context = context;
        weibo = Weibo.getInstance(AppConfig.getInstance().getWeiboAppKey(), "https://api.weibo.com/oauth2/default.html");
    }

    @Override
    public void requestAuth(AuthListener listener){
        this.listener = listener;
        WeiboAuthListener weiboAuthListener = new WeiboAuthCallback(this);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        weibo.authorize((Activity) this.context, weiboAuthListener);
    }

}
