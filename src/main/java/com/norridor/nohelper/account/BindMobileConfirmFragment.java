/*
 * Lets the user finish binding the mobile number by sending the SMS code together with the user
 * id, number and session id taken from the arguments. When the view opens, it starts the resend
 * countdown, shows the "code sent" toast and registers the SMS receiver, which stays registered
 * until the view is destroyed. The resend button stays disabled until CaptchaCountDownTimer
 * finishes and calls resetResendButton. A bind with code 0 replaces this screen with
 * BindMobileResultFragment, and every other outcome becomes a toast. Each of the four result and
 * error callbacks re-enables the confirm button.
 */
package com.norridor.nohelper.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.ActionRequester;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.ActionCallback;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.service.SmsListener;
import com.norridor.nohelper.service.SmsReceiver;
import com.norridor.nohelper.util.MobileUtils;

import net.android.common.util.KeyboardUtils;

/**
 * Second step of binding a mobile number. The number comes fixed from the arguments and the user
 * only enters the SMS code. The bind request reports through onActionSuccess, and the code request
 * reports through onSuccess. SmsListener fills the code field automatically.
 */
public class BindMobileConfirmFragment extends BaseFragment implements ActionCallback, StatusCallback, SmsListener {

    private ActionRequester bindPresenter;
    private MobileCodeSender captchaPresenter;
    private EditText mobileEdit;
    private EditText captchaEdit;
    private TextView confirmButton;
    /**
     * Package-private so CaptchaCountDownTimer can write the remaining seconds into it.
     */
    TextView resendButton;
    private String userName;
    private int userId;
    private String sessionId;
    private String mobile;
    private SmsReceiver smsReceiver;

    /**
     * Built together with the fragment and holds a reference to it, so it can reach resendButton.
     * startCountDown starts it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = new CaptchaCountDownTimer(this, Constants.timeoutMillis, Constants.intervalMillis);

    /**
     * The bundle keys here must match the ones onCreate reads back.
     */
    public static BindMobileConfirmFragment newInstance(String userName, String sessionId,
                                                        int userId, String mobile) {
        BindMobileConfirmFragment ret = new BindMobileConfirmFragment();
        Bundle args = new Bundle();
        args.putString("username", userName);
        args.putString("sessionId", sessionId);
        args.putInt("userId", userId);
        args.putString("mobile", mobile);
        ret.setArguments(args);
        return ret;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setSoftInputMode(19);
    }

    /**
     * Greys out and disables resend. The button comes back only through the timer's onFinish
     * calling resetResendButton.
     */
    private void startCountDown() {
        resendButton.setBackgroundResource(R.drawable.selector_btn_grey_reverse);
        resendButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Called from CaptchaCountDownTimer.onFinish after the countdown has ended.
     */
    final void resetResendButton() {
        resendButton.setBackgroundResource(R.drawable.selector_btn_blue_reverse);
        resendButton.setText(R.string.modify_mobile_regetcode2);
        resendButton.setEnabled(true);
    }

    @Override
    protected boolean onViewClick(View view) {
        boolean ret = true;
        // mobileEdit is disabled and filled from the arguments, so both branches validate the
        // number that was passed in.
        String mob = mobileEdit.getText().toString().trim();
        String captcha = captchaEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_captcha_resend:
                // resend captcha btn
                if (!MobileUtils.isValidMobile(mob)) {
                    showToast(getString(R.string.mobile_not_right));
                    break;
                }
                // The countdown starts before the request is made, so resend stays disabled for
                // the full timer even if sending fails.
                startCountDown();
                if (captchaPresenter != null) {
                    captchaPresenter.sendMobileCode(userId, mob, Constants.stepOne, sessionId);
                }
                break;
            case R.id.btn_bind_mobile_confirm_button:
                if (!MobileUtils.isValidMobile(mob)) {
                    showToast(getString(R.string.mobile_not_right));
                    break;
                }
                if (TextUtils.isEmpty(captcha)) {
                    showToast(getString(R.string.smscode_cannot_blank));
                    break;
                }
                if (captcha != null && !"".equals(captcha) && bindPresenter != null) {
                    // Disabled while the request is outstanding, which blocks duplicate
                    // submissions. onBindResult or onActionError re-enables it.
                    disableConfirmButton();
                    bindPresenter.requestBindMobile(userId, mob, sessionId, captcha);
                }
                // Reached only after both checks pass, whether or not a request was actually sent.
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            default:
                ret = super.onViewClick(view);
                break;
        }
        return ret;
    }

    public void disableConfirmButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    public void enableConfirmButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onCodeReceived(String code) {
        if (captchaEdit != null) {
            captchaEdit.setText(code);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast without a check, so the presenter must deliver an OwJsonBaseImpl or
        // this throws ClassCastException.
        onSendCodeResult((OwJsonBaseImpl) result);
    }

    @Override
    public void onActionSuccess(Object result) {
        onBindResult((OwJsonBaseImpl) result);
    }

    /**
     * A null result only re-enables the button. Code 0 opens the result page with the argument
     * mobile, not the edit text. Otherwise msg is matched exactly against verifyCodeError, then by
     * suffix against bindMobileErrorMessage, and anything else falls to the generic retry toast.
     */
    public void onBindResult(OwJsonBaseImpl result) {
        enableConfirmButton();
        if (null != result) {
            int errCode = result.getCode();
            String msg = result.getMsg();

            if (errCode == 0) {
                addFragment(BindMobileResultFragment.newInstance(userName, mobile));
            } else {
                if (Constants.verifyCodeError.equals(msg)) {
                    showToast(getString(R.string.sms_code_error));
                } else if (msg.endsWith(Constants.bindMobileErrorMessage)) {
                    showToast(getString(R.string.user_bind_mobile_error));
                } else {
                    showToast(getString(R.string.wrong_try_again));
                }
            }
        }
    }

    public void onSendCodeResult(OwJsonBaseImpl result) {
        // Re-enables confirm even though a code request never disabled it.
        enableConfirmButton();
        if (result != null) {
            int errCode = result.getCode();
            if (errCode == 0) {
                showToast(getString(R.string.sms_code_sended));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

    @Override
    public void onError(NetworkError error) {
        // Only a NetworkException produces a toast. Other errors just re-enable the button.
        enableConfirmButton();
        if (error != null) {
            if (error instanceof NetworkException) {
                showToast(getString(R.string.text_network_connect_failed));
            }
        }
    }

    @Override
    public void onActionError(NetworkError error) {
        enableConfirmButton();
        if (error instanceof NetworkException) {
            showToast(
                    getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters report back to this fragment through the callback interfaces it
        // implements.
        bindPresenter = new ActionRequester(this);
        captchaPresenter = new MobileCodeSender<>(this);

        Bundle args = getArguments();
        if (args != null) {
            userName = args.getString("username");
            // If the key is absent, getInt returns 0.
            userId = args.getInt("userId");
            sessionId = args.getString("sessionId");
            mobile = args.getString("mobile");
        }
        // Created once per fragment. It is registered in onViewCreated and unregistered in
        // onDestroyView, so it follows the view's lifetime.
        smsReceiver = new SmsReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_confirm, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops further ticks, which would otherwise keep writing to resendButton after the
            // fragment is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmsReceiver.unregister(getActivity(), smsReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmsReceiver.register(getActivity(), smsReceiver);
        setTitleRes(R.string.bind_mobile);
        ((TextView) view.findViewById(R.id.tv_bind_mobile_confirm_account)).
                setText(userName);
        mobileEdit = (EditText) view.findViewById(R.id.edt_bind_mobile_input_mobile);
        mobileEdit.setText(mobile);
        // The number cannot be edited at this step.
        mobileEdit.setEnabled(false);

        captchaEdit = (EditText) view.findViewById(R.id.edt_captcha);
        resendButton = (TextView) view.findViewById(R.id.btn_captcha_resend);

        confirmButton = (TextView) view.findViewById(R.id.btn_bind_mobile_confirm_button);
        resendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // No code is requested here. The screen opens as if a code had just been sent, with the
        // countdown running and the toast shown.
        startCountDown();
        showToast(getString(R.string.sms_code_sended));
    }
}
