/*
 * Shows a dialog built from a layout with a title, a message and up to two action buttons.
 * newInstance stores the four texts in the arguments under short keys, and onCreateView reads them
 * back and hides any button whose text is null or empty. Both visible buttons share the one
 * listener from setClickListener, so the caller tells them apart by view id. The listener must be
 * set before the view is created, because it is read only in onCreateView.
 */
package com.norridor.nohelper.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.R;

/**
 * 自定义标题和底部按钮的AlertDialog
 */
public class ContentDialogFragment extends TransparentDialogFragment {
    private View.OnClickListener clickListener;

    public static ContentDialogFragment newInstance(String title, String msg, String cancelText, String confirmText) {
        ContentDialogFragment fragment = new ContentDialogFragment();
        Bundle args = new Bundle();
        args.putString("kt", title);
        args.putString("km", msg);
        // Mind the pairing: "kcn" holds the confirm text and "kc" the cancel text, matching the
        // reads in onCreateView.
        args.putString("kcn", confirmText);
        args.putString("kc", cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null listener leaves the visible buttons with no click handling.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.dialogfragment_content, container, false);
        String title = getArguments().getString("kt");
        ((TextView) contentView.findViewById(R.id.tv_dialog_content_title)).setText(title);
        ((TextView) contentView.findViewById(R.id.tv_dialog_content_msg)).setText(getArguments().getString("km"));

        String cancel = getArguments().getString("kc");
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_dialog_content_action_negative);
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
            tvCancel.setOnClickListener(clickListener);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }

        String confirm = getArguments().getString("kcn");
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_dialog_content_action_positive);
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
            tvConfirm.setOnClickListener(clickListener);
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        return contentView;
    }
}
