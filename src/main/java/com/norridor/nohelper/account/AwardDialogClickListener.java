/*
 * Handles clicks on the award dialog's two action views. The positive view only dismisses the
 * dialog. The negative view first prepares the award info's app status using the owning fragment's
 * activity, then runs the info's click handling, and only then dismisses the dialog.
 */
package com.norridor.nohelper.account;

import android.view.View;

import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.OuwanInfo;
import com.norridor.nohelper.dialog.ContentDialogFragment;

class AwardDialogClickListener implements View.OnClickListener
{
    final LeftMenuFragment owner;
    final ContentDialogFragment dialog;
    final OuwanInfo info;
    AwardDialogClickListener(LeftMenuFragment owner, ContentDialogFragment dialog, OuwanInfo info)
    {
        this.owner=owner;
        this.dialog=dialog;
        this.info=info;
    }
    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.tv_dialog_content_action_positive:dialog.dismissAllowingStateLoss();break;
            case R.id.tv_dialog_content_action_negative:
                info.initAppInfoStatus(owner.getActivity());
                info.handleOnClick();
                dialog.dismissAllowingStateLoss();
                break;
        }
    }
}
