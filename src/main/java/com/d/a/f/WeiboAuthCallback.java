/*
 * Receives the result of a Weibo authorization and passes it on to the AuthListener held by its
 * WeiboShare. Cancel goes to onCancel, a dialog error or exception goes to onError, and success
 * goes to onComplete. Each call does nothing if the owner has no listener.
 */
package com.d.a.f;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.HashMap;

class WeiboAuthCallback implements WeiboAuthListener {

    final WeiboShare owner;

    WeiboAuthCallback(WeiboShare owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        if(owner.listener != null)
            owner.listener.onCancel();
    }

    @Override
    public void onComplete(Bundle values) {

        // A key missing from the bundle yields null. The map below then still has all three keys,
        // with a null value.
        String uid = values.getString("uid");
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");

        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("uid", uid);
        map.put("access_token", token);
        map.put("expires_in", expiresIn);

        if(owner.listener != null)
            owner.listener.onComplete(map);
    }

    @Override
    public void onError(WeiboDialogError e) {
        if(owner.listener != null)
            owner.listener.onError();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if(owner.listener != null)
            owner.listener.onError();
    }

}
