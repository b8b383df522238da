/*
 * Handles the two buttons of the delete-confirmation dialog that MineGiftFragment opens on a long
 * press. Cancel only closes the dialog. Delete closes it, records an analytics event, sends the
 * delete request for this gift with the logged-in user's id and session, and stores the row
 * position in the fragment so that its onSuccess can remove that row.
 */
package com.norridor.nohelper.fragment.browse;

import android.view.View;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.entity.ListItem_User_Gift;
import com.norridor.nohelper.gift.GiftRequestCache;

/**
 * On click negative button, dismiss the dialog
 * or, request the server to delete the item
 */
class DeleteDialogListener implements View.OnClickListener {
    final MineGiftFragment owner;
    final ContentDialogFragment dialog;
    final ListItem_User_Gift gift;
    final int position;

    DeleteDialogListener(MineGiftFragment owner, ContentDialogFragment dialog, ListItem_User_Gift gift, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.gift = gift;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_content_action_negative) {
            dialog.dismissAllowingStateLoss();

        } else if (v.getId() == R.id.tv_dialog_content_action_positive) {
            dialog.dismissAllowingStateLoss();
            owner.trackDelete(gift);
            int sessionUserId = UserSession.getInstance(owner.getActivity()).getUserId();
            String sessionId = UserSession.getInstance(owner.getActivity()).getSessionId();
            new GiftRequestCache(owner).requestGiftKey(sessionUserId, sessionId, gift.getGiftId(), gift.getKey(),
                    1);
            // MineGiftFragment.onSuccess reads this index; while it is still -1, a successful
            // delete leaves the list untouched.
            owner.removePosition = position;
        }
    }
}
