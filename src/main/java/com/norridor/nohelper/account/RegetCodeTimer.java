/*
 * Counts down the resend delay for RebindVerifyOldMobileFragment. Each tick writes the remaining
 * whole seconds into the resend button, and at the end the button is restored through
 * resetResendButton.
 */
package com.norridor.nohelper.account;

import android.os.CountDownTimer;

import com.norridor.nohelper.R;

class RegetCodeTimer extends CountDownTimer {

    final RebindVerifyOldMobileFragment fragment;

    RegetCodeTimer(RebindVerifyOldMobileFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.resendButton != null) {
            // Shows 0 seconds, which resetResendButton then immediately replaces with the final
            // resend label.
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode, 0));
        }
        fragment.resetResendButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.resendButton != null) {
            // Integer division truncates, so 59,500 ms remaining displays as 59.
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode, millisUntilFinished / 1000));
        }
    }
}
