/*
 * Holds the gift detail fragment so the posted call can push a fresh LoginFragment onto it through
 * addFragment.
 */
package com.norridor.nohelper.account;

/**
 * Opens the login page. It is posted when JsBridge reports 1.
 */
class OpenLoginRunnable implements Runnable {
    final GiftDetailFragment fragment;

    OpenLoginRunnable(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addFragment(LoginFragment.newInstance());
    }
}
