/*
 * Countdown timer bound to one ResetPasswordResetFragment: each tick writes the remaining whole
 * seconds into the resend button's label, and the finish callback asks the fragment to enable
 * resending. Both callbacks read the fragment's button field at call time, so a view torn down
 * mid-countdown is simply skipped.
 */
package com.norridor.nohelper.account;

import android.os.CountDownTimer;

import com.norridor.nohelper.R;

/**
 * Drives the resend countdown on ResetPasswordResetFragment, updating its label each tick and
 * unlocking resend at the end.
 */
class ResetPasswordResendTimer extends CountDownTimer {

    final ResetPasswordResetFragment fragment;

    ResetPasswordResendTimer(ResetPasswordResetFragment fragment, long millisInFuture, long countDownInterval) {
        // The total duration and tick interval are in milliseconds, as CountDownTimer expects.
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The timer keeps running independently of the view, so the button reference is checked
        // before use.
        if (fragment.resendButton != null) {
            fragment.enableResend();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.resendButton != null) {
            // Integer division floors the remainder. For example, 59,500 ms shows 59.
            fragment.resendButton.setText(fragment.getString(R.string.modify_mobile_regetcode,millisUntilFinished/1000));
        }
    }
}
