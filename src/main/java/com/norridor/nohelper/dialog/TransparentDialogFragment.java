/*
 * Base for the app's dialogs: a plain Dialog in the transparent style that cancels on back and on
 * a touch outside, with the content coming from subclass views.
 */
package com.norridor.nohelper.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.norridor.nohelper.R;

/**
 * 透明底部样式Dialog
 */
public class TransparentDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogWindowTransparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
