package com.norridor.nohelper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norridor.nohelper.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * MessageDialog
 */
public class AlertMessageDialogFragment extends TransparentDialogFragment {
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;

    public static DialogFragment newInstance(String title, String message, final String negativeText,
                                             final String positiveText, DialogInterface.OnClickListener listener,
                                             boolean cancelable) {
        // These values live only in fields, so the instance is kept when the activity is made
        // again (e.g. turned): the listener can't go into arguments.
        AlertMessageDialogFragment fragment = new AlertMessageDialogFragment();
        fragment.setRetainInstance(true);
        fragment.title = title;
        fragment.message = message;
        fragment.negativeText = negativeText;
        fragment.positiveText = positiveText;
        fragment.positiveListener = listener;
        fragment.setCancelable(cancelable);
        return fragment;
    }

    /**
     * Analytics must not stop the dialog from showing, so any Throwable is swallowed.
     */
    private void trackDialogShow() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_show_update), getString(R.string.label_show_dialog));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still dismisses the dialog when the button is clicked.
        builder.setNegativeButton(negativeText, null);
        builder.setPositiveButton(positiveText, positiveListener);

        final AlertDialog dialog = builder.create();
        trackDialogShow();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The kept instance shows a new dialog in the new activity; the old one's dismissal,
        // delivered later, must not close it.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references once destroyed, so the listener is no longer held by this fragment.
        title = null;
        message = null;
        positiveListener = null;
    }
}
