/*
 * Counts down the wait before another SMS code can be requested. Each tick writes the remaining
 * seconds into the fragment's resend button, and onFinish restores the button.
 */
package com.norridor.nohelper.account;

import android.os.CountDownTimer;

import com.norridor.nohelper.R;

class CaptchaCountDownTimer extends CountDownTimer {

    final BindMobileConfirmFragment fragment;

    CaptchaCountDownTimer(BindMobileConfirmFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.resendButton != null) {
            // The "0" text is overwritten right away, because resetResendButton sets
            // modify_mobile_regetcode2.
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode, 0));
        }
        fragment.resetResendButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.resendButton != null) {
            // Whole seconds come from integer division, so 59999 ms shows as 59.
            fragment.resendButton.setText(
                    fragment.getString(R.string.modify_mobile_regetcode, millisUntilFinished / 1000L));
        }
    }
}
