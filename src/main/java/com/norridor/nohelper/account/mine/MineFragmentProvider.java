/*
 * Static factory that returns a new MineGiftFragment on each call, typed as a plain support
 * Fragment so callers need not know its class.
 */
package com.norridor.nohelper.account.mine;

import android.support.v4.app.Fragment;

import com.norridor.nohelper.fragment.browse.MineGiftFragment;

/**
 * The page that the "mine" button of a gift page opens: the user's own gifts.
 */
public class MineFragmentProvider {

    public static Fragment create() {
        return MineGiftFragment.newInstance();
    }
}
