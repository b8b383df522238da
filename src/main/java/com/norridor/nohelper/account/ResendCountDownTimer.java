/*
 * Drives the resend countdown of RebindConfirmFragment. It writes the remaining seconds into the
 * fragment's resendButton and unlocks the button when time runs out.
 */
package com.norridor.nohelper.account;

import android.os.CountDownTimer;

import com.norridor.nohelper.R;

class ResendCountDownTimer extends CountDownTimer {
    final RebindConfirmFragment fragment;

    ResendCountDownTimer(RebindConfirmFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.resendButton != null) {
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode, 0));
        }
        // resetResendButton then replaces the zero-second text with the final label.
        fragment.resetResendButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.resendButton != null) {
            // Integer division drops the remainder: with 59999 ms left the label shows 59.
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode, millisUntilFinished / 1000));
        }
    }

}
