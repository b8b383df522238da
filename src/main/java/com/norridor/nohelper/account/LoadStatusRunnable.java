package com.norridor.nohelper.account;

/**
 * Opens the login page. It is posted when JsBridge reports 1.
 */
class LoadStatusRunnable implements Runnable {
    final GiftDetailFragment fragment;

    LoadStatusRunnable(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addFragment(LoginFragment.newInstance());
    }
}
