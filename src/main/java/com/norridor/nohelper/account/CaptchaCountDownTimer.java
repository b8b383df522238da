package com.norridor.nohelper.account;

import android.os.CountDownTimer;

import com.norridor.nohelper.R;

/**
 * Shows the seconds left on the resend button. It holds the fragment, so it is cancelled in the
 * fragment's onDestroy.
 */
class CaptchaCountDownTimer extends CountDownTimer {

    final BindMobileConfirmFragment activity;

    CaptchaCountDownTimer(BindMobileConfirmFragment activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.resendButton != null) {
            activity.resendButton.setText(activity.getString(R.string.modify_mobile_regetcode, 0));
        }
        activity.resetResendButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.resendButton != null) {
            activity.resendButton.setText(
                    activity.getString(R.string.modify_mobile_regetcode, millisUntilFinished / 1000L));
        }
    }
}
