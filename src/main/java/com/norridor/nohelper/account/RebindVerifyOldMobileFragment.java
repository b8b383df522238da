/*
 * This is the second step of a rebind: the user enters the SMS code sent to the current mobile,
 * and a successful check opens RebindNewMobileFragment. The arguments from newInstance supply the
 * user name, session id, mobile and user id. Two requesters report back here: ActionRequester
 * verifies the code through onActionSuccess and onActionError, and MobileCodeSender resends it
 * through onSuccess and onError. An SmsReceiver registered in onViewCreated and unregistered in
 * onDestroyView can fill in the code field. A RegetCodeTimer keeps the resend button disabled
 * while it counts down.
 */
package com.norridor.nohelper.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.ActionRequester;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.ActionCallback;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.service.SmsListener;
import com.norridor.nohelper.service.SmsReceiver;
import com.norridor.nohelper.util.MobileUtils;

/**
 * 已绑定过手机时，验证原手机
 */
public class RebindVerifyOldMobileFragment extends BaseFragment implements ActionCallback<OwJsonBaseImpl>, StatusCallback<OwJsonBaseImpl>, SmsListener {

    /**
     * presenter
     */
    private MobileCodeSender captchaPresenter;
    /**
     * Sends the code check in handleClick, and its reply returns through onActionSuccess and
     * onActionError.
     */
    private ActionRequester verifyPresenter;

    /**
     * Created in onCreate, but registered and unregistered with the view, in onViewCreated and
     * onDestroyView.
     */
    private SmsReceiver smsService;

    /**
     * ui
     */
    private EditText mobileInput, captchaInput;

    private TextView verifyButton;

    /**
     * Package-private so RegetCodeTimer can write the countdown text into it.
     */
    TextView resendButton;

    /**
     * user info
     */
    private String username;
    private String sessionId;
    private String mobile;
    private int userId;

    /**
     * 定时器
     */
    private CountDownTimer countDownTimer = new RegetCodeTimer(this, Constants.timeoutMillis, Constants.intervalMillis);

    /**
     * These keys must match the ones onCreate reads: username, sessionId, mobile and userId.
     */
    public static RebindVerifyOldMobileFragment newInstance(String username, String sessionId, String mobile, int userId) {
        RebindVerifyOldMobileFragment f = new RebindVerifyOldMobileFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("sessionId", sessionId);
        args.putString("mobile", mobile);
        args.putInt("userId", userId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCodeReceived(String code) {
        // Guards against a code arriving before the field is bound, because onViewCreated
        // registers the receiver before it looks up captchaInput.
        if (captchaInput != null) {
            captchaInput.setText(code);
        }
    }

    private void startCountDown() {
        // Greys out and disables the resend button before the timer starts, so the button stays
        // locked until RegetCodeTimer.onFinish calls resetResendButton.
        resendButton.setBackgroundResource(R.drawable.selector_btn_grey_reverse);
        resendButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Called from RegetCodeTimer.onFinish to restore the blue style, the final resend label and
     * the enabled state, all in one step.
     */
    final void resetResendButton() {
        resendButton.setBackgroundResource(R.drawable.selector_btn_blue_reverse);
        resendButton.setText(R.string.modify_mobile_regetcode2);
        resendButton.setEnabled(true);
    }

    public void disableVerifyButton() {
        if (verifyButton != null) {
            verifyButton.setEnabled(false);
        }
    }

    public void enableVerifyButton() {
        if (verifyButton != null) {
            verifyButton.setEnabled(true);
        }
    }

    @Override
    public void onActionSuccess(OwJsonBaseImpl result) {
        // Verify is re-enabled whatever the outcome, including a null result.
        enableVerifyButton();
        if (result != null) {
            int status = result.getCode();
            String message = result.getMsg();
            if (status == 0) {
                addFragment(RebindNewMobileFragment.newInstance(username, sessionId, mobile, userId));
            } else if (Constants.verifyCodeError.equals(message)) {
                showToast(getString(R.string.sms_code_not_right));
            } else
                showToast(getString(R.string.wrong_try_again));
        }
    }

    @Override
    public void onActionError(NetworkError error) {
        enableVerifyButton();
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void onSuccess(OwJsonBaseImpl result) {
        // Resend replies never touch the resend button, so it stays disabled until the timer
        // finishes even when the send failed.
        if (result != null) {
            int status = result.getCode();
            if (status == 0) {
                showToast(getString(R.string.sms_code_sended));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

    @Override
    public void onError(NetworkError error) {
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The mode is set on attach and replaced with 48 in onDetach, so this value applies only
        // while the fragment is attached.
        setSoftInputMode(19);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        verifyPresenter = new ActionRequester(this);
        captchaPresenter = new MobileCodeSender<>(this);

        if (args != null) {
            username = args.getString("username");
            userId = args.getInt("userId");
            sessionId = args.getString("sessionId");
            mobile = args.getString("mobile");
        }
        smsService = new SmsReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rebind_verify_old_mobile, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish callbacks into this fragment once it is
            // destroyed.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with SmsReceiver.register in onViewCreated.
        SmsReceiver.unregister(getActivity(), smsService);
    }

    @Override
    protected boolean handleClick(View from) {
        boolean consumed = true;
        // onViewCreated pre-filled mobileInput with mobile and disabled it, so the trimmed text
        // normally equals the stored number.
        String inputNumber = mobileInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        switch (from.getId()) {
            case R.id.btn_rebind_mobile_old_verify:
                // The checks run in order: valid number, non-empty code, match with the stored
                // number. The verify button is disabled only when a request is actually sent.
                if (MobileUtils.isValidMobile(inputNumber)) {
                    if (!TextUtils.isEmpty(captcha)) {
                        if (inputNumber.equals(mobile)) {
                            if (verifyPresenter != null) {
                                disableVerifyButton();
                                verifyPresenter.requestVerifyMobile(userId, inputNumber, sessionId, captcha);
                            }
                        } else {
                            showToast(getString(R.string.mobile_not_match));
                        }
                    } else {
                        showToast(getString(R.string.smscode_cannot_blank));
                    }
                } else {
                    showToast(getString(R.string.mobile_not_right));
                }
                break;
            case R.id.btn_captcha_resend:
                if (MobileUtils.isValidMobile(inputNumber)) {
                    if (inputNumber.equals(mobile)) {
                        // The countdown starts before the request, so the button is locked even if
                        // captchaPresenter is null or the send fails.
                        startCountDown();
                        if (captchaPresenter != null) {
                            captchaPresenter.sendMobileCode(userId, inputNumber, Constants.stepThree, sessionId);
                        }
                    } else {
                        showToast(getString(R.string.mobile_not_match));
                    }
                } else {
                    showToast(getString(R.string.mobile_not_right));
                }
                break;
            default:
                consumed = super.handleClick(from);
                break;
        }
        return consumed;
    }

    @Override
    public void onDetach() {
        setSoftInputMode(48);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.rebind_mobile);
        // The receiver lives as long as the view: it is registered here and removed in
        // onDestroyView.
        SmsReceiver.register(getActivity(), smsService);
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_old_verify_account)).setText(username);
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_old_mobile)).setText(MobileUtils.formatMobile(mobile));
        Spanned text = Html.fromHtml(getString(R.string.rebind_mobile_notice1));
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_noticetext)).setText(text.toString());
        mobileInput = (EditText) view.findViewById(R.id.edt_rebind_mobile_currentmobile);
        mobileInput.setHint(R.string.input_original_mobile);
        // Pre-filled and disabled, so the user cannot change the number on this screen.
        mobileInput.setText(mobile);
        mobileInput.setEnabled(false);
        captchaInput = (EditText) view.findViewById(R.id.edt_captcha);
        resendButton = (TextView) view.findViewById(R.id.btn_captcha_resend);
        verifyButton = (TextView) view.findViewById(R.id.btn_rebind_mobile_old_verify);
        resendButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // No code is requested here, because RebindOldMobileFragment adds this screen only after
        // its send returned status 0. So the countdown starts and the code is reported as sent,
        // and each new view repeats both.
        startCountDown();
        showToast(getString(R.string.sms_code_sended));
    }
}
