/*
 * Dialog fragment that stores its HTML in the arguments bundle and renders it as the AlertDialog
 * message. Because the text lives in the arguments, a fragment recreated by the system rebuilds
 * the same dialog.
 */
package com.norridor.nohelper.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;

/**
 * A game's whole description (HTML) in a dialog.
 */
public class DescriptionDialogFragment extends DialogFragment {

    private static final String ARG_HTML = "html";

    /**
     * Use this factory rather than the constructor; without arguments, getArguments() in
     * onCreateDialog returns null and the call throws.
     */
    public static DescriptionDialogFragment newInstance(String html) {
        DescriptionDialogFragment fragment = new DescriptionDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Html.fromHtml turns the stored markup into styled text; no buttons are set on the
        // dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml(getArguments().getString(ARG_HTML)))
                .create();
    }
}
