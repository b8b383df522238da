/*
 * Handles the dialog shown after a gift key is copied for a game that is not installed but has an
 * APK to download. Both buttons close the dialog; the positive button also opens the gift's page
 * as a GiftDetailFragment added by the owner fragment.
 */
package com.norridor.nohelper.fragment.browse;

import android.text.TextUtils;
import android.view.View;

import com.norridor.nohelper.R;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.entity.ListItem_User_Gift;

class DownloadDialogListener implements View.OnClickListener {
    final MineGiftFragment owner;
    final ContentDialogFragment dialog;
    final ListItem_User_Gift gift;

    DownloadDialogListener(MineGiftFragment owner, ContentDialogFragment dialog, ListItem_User_Gift gift) {
        this.owner = owner;
        this.dialog = dialog;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_content_action_positive) {
            dialog.dismissAllowingStateLoss();

            // When the gift has no page address, the dialog only closes.
            if (!TextUtils.isEmpty(gift.getUrl())) {
                owner.addFragment(GiftDetailFragment.newInstance(gift.getUrl(), true));
            }
        } else if (v.getId() == R.id.tv_dialog_content_action_negative) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
