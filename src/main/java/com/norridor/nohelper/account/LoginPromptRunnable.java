/*
 * Puts the left menu's account area in the logged-out state: login label, default portrait, text
 * size from the 22dp dimension in sp, and a clickable login layout. It writes LeftMenuFragment's
 * views directly, so it needs those views built and must run on the UI thread.
 */
package com.norridor.nohelper.account;

import com.norridor.nohelper.R;
import com.norridor.nohelper.util.DisplayUtils;

class LoginPromptRunnable implements Runnable {

    final LeftMenuFragment fragment;

    LoginPromptRunnable(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loginText.setText(fragment.getActivity().getString(R.string.label_leftmenu_login));
        fragment.logoView.setImageResource(R.drawable.ic_portrait);
        fragment.loginText.setTextSize(DisplayUtils.pxToSp(fragment.getActivity(),
                fragment.getResources().getDimensionPixelSize(R.dimen.dimen_22dp)));
        fragment.loginLayout.setClickable(true);
    }
}
