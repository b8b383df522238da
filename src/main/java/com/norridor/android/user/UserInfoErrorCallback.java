/*
 * Error side of the user-profile request. onError does nothing, so a failed fetch leaves the
 * session unchanged.
 */
package com.norridor.android.user;

import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.ErrorListener;

class UserInfoErrorCallback implements ErrorListener {

    final UserSession owner;

    UserInfoErrorCallback(UserSession owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetworkError error) {
    }

}
