/*
 * Refreshes the left menu's account area from the session each time it runs. When logged in, it
 * shows the user's avatar and nickname, makes the login layout non-clickable and asks the fragment
 * to request the daily login reward. Otherwise it resets to the login prompt and portrait. It
 * writes LeftMenuFragment's views directly, so it must run on the UI thread.
 */
package com.norridor.nohelper.account;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.android.user.UserInfo;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.util.DisplayUtils;

class UserInfoRunnable  implements Runnable{

    final LeftMenuFragment fragment;
    final UserSession loginManager;
    final Object userData;

    UserInfoRunnable(LeftMenuFragment fragment, UserSession loginManager, Object userData) {
        this.fragment = fragment;
        this.loginManager = loginManager;
        this.userData = userData;
    }

    @Override
    public void run() {
        if (loginManager.isLoggedIn()) {
            // When the session reports a login, userData must be a UserInfo, or this cast throws.
            UserInfo info = (UserInfo) userData;
            ImageLoader.getInstance().displayImage(info.getImgUrl(), fragment.logoView);
            fragment.loginText.setText(info.getNick());
            // This branch uses getDimension, a float; the logged-out branch uses
            // getDimensionPixelSize, which rounds to whole pixels.
            fragment.loginText.setTextSize(DisplayUtils.pxToSp(fragment.getActivity(),
                    fragment.getResources().getDimension(R.dimen.dimen_21dp)));
            fragment.loginLayout.setClickable(false);
            fragment.requestDailyLoginReward();
        } else {
            fragment.loginText.setText(fragment.getActivity().getString(R.string.label_leftmenu_login));
            fragment.logoView.setImageResource(R.drawable.ic_portrait);
            fragment.loginText.setTextSize(DisplayUtils.pxToSp(fragment.getActivity(),
                    fragment.getResources().getDimensionPixelSize(R.dimen.dimen_22dp)));
            fragment.loginLayout.setClickable(true);
        }
    }
}
