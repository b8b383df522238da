/*
 * Final step of rebinding a phone number: shows the account, the old number and the locked new
 * number, and waits for the SMS code. A countdown disables the resend button on entry and after
 * each resend. An SmsReceiver registered for the lifetime of the view can fill in the code on its
 * own. Confirm checks the input, disables itself and sends the rebind request through
 * ActionRequester, whose results arrive through ActionCallback; resend results arrive through
 * StatusCallback. Success replaces this screen with BindMobileResultFragment.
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

public class RebindConfirmFragment extends BaseFragment implements ActionCallback, StatusCallback, SmsListener {
    private String userName;
    private int userId;
    private String sessionId;
    private String mobile;
    private String oldMobile;
    private TextView confirmButton;
    private EditText mobileInput;
    private EditText captchaInput;
    private MobileCodeSender smsRequester;
    private ActionRequester rebindRequester;
    private SmsReceiver serviceListener;

    /**
     * Created along with the fragment, so it exists before onViewCreated starts it. It runs for
     * Constants.timeoutMillis, ticks every Constants.intervalMillis and writes into resendButton.
     */
    private CountDownTimer resendTimer = new ResendCountDownTimer(this, Constants.timeoutMillis, Constants.intervalMillis);
    /**
     * Package-private so ResendCountDownTimer can set its text.
     */
    TextView resendButton;

    /**
     * onCreate reads the arguments back under the same keys. RebindNewMobileFragment passes the
     * number it just texted as mobile and the number being replaced as oldMobile.
     */
    public static RebindConfirmFragment newInstance(String userName, String sessionId, String mobile, int userId, String oldMobile) {
        RebindConfirmFragment fragment = new RebindConfirmFragment();
        Bundle args = new Bundle();
        args.putString("username", userName);
        args.putString("sessionId", sessionId);
        args.putString("mobile", mobile);
        args.putInt("userId", userId);
        args.putString("old_mobile", oldMobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebind_confirm, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.rebind_mobile);
        // serviceListener is created in onCreate, which runs before this. The matching unregister
        // is in onDestroyView, so codes are picked up only while the view exists.
        SmsReceiver.register(getActivity(), serviceListener);
        TextView accountText = (TextView) view.findViewById(R.id.tv_rebind_mobile_new_confirm_account);
        accountText.setText(userName);
        TextView oldMobileText = (TextView) view.findViewById(R.id.tv_rebind_mobile_new_confirm_oldmobile);
        oldMobileText.setText(MobileUtils.formatMobile(oldMobile));
        Spanned spanned = Html.fromHtml(getString(R.string.rebind_mobile_notice2));
        TextView noticetext = (TextView) view.findViewById(R.id.tv_rebind_mobile_noticetext);
        noticetext.setText(spanned);
        mobileInput = (EditText) view.findViewById(R.id.edt_rebind_mobile_currentmobile);
        mobileInput.setHint(R.string.input_new_mobile);
        // The new number is shown but locked, so handleClick reads this same value back.
        mobileInput.setText(mobile);
        mobileInput.setEnabled(false);
        captchaInput = (EditText) view.findViewById(R.id.edt_captcha);
        resendButton = (TextView) view.findViewById(R.id.btn_captcha_resend);
        confirmButton = (TextView) view.findViewById(R.id.btn_rebind_mobile_new_confirm);
        confirmButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // The countdown starts on entry because the previous screen has just sent a code, and the
        // toast says so.
        startResendCountdown();
        showToast(getString(R.string.sms_code_sended));
    }

    private void startResendCountdown() {
        // The grey background and disabled state last until ResendCountDownTimer.onFinish calls
        // resetResendButton.
        resendButton.setBackgroundResource(R.drawable.selector_btn_grey_reverse);
        resendButton.setEnabled(false);
        if (resendTimer != null) {
            resendTimer.start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the setSoftInputMode call in onDetach, so this mode holds only while the
        // fragment is attached.
        setSoftInputMode(19);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both requesters take this fragment as their callback: MobileCodeSender reports through
        // onSuccess and onError, ActionRequester through onActionSuccess and onActionError.
        smsRequester = new MobileCodeSender(this);
        rebindRequester = new ActionRequester(this);
        // Without arguments the fields stay null or 0, and the screen shows empty values.
        if (bundle != null) {
            userName = bundle.getString("username");
            userId = bundle.getInt("userId");
            sessionId = bundle.getString("sessionId");
            mobile = bundle.getString("mobile");
            oldMobile = bundle.getString("old_mobile");
        }
        serviceListener = new SmsReceiver(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmsReceiver.unregister(getActivity(), serviceListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    protected boolean handleClick(View v) {
        // mobile is reassigned from the locked field on every click, before the switch. The code
        // is read even for the resend button, which ignores it.
        mobile = mobileInput.getText().toString().trim();
        String code = captchaInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_captcha_resend:
                // An invalid number only shows a toast; the countdown and the request are left
                // untouched.
                if (!MobileUtils.isValidMobile(mobile)) {
                    showToast(getString(R.string.mobile_not_right));
                    break;
                }
                // The countdown restarts before the request goes out, so the button stays locked
                // even if the send fails.
                startResendCountdown();
                if (smsRequester != null) {
                    // Uses the same step constant as RebindNewMobileFragment, and the result
                    // arrives in onSuccess.
                    smsRequester.sendMobileCode(userId, mobile, Constants.stepFour, sessionId);
                }
                break;

            case R.id.btn_rebind_mobile_new_confirm:
                if (!MobileUtils.isValidMobile(mobile)) {
                    showToast(getString(R.string.mobile_not_right));
                    break;
                }
                // Only emptiness is checked here; the server decides whether the code is right.
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.smscode_cannot_blank));
                    break;
                }
                // The button stays disabled until onActionError or handleRebindResult re-enables it.
                if (rebindRequester != null) {
                    disableConfirmButton();
                    rebindRequester.requestRebindMobile(userId, mobile, sessionId, code);
                }
                // 隐藏系统输入法
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            default:
                return super.handleClick(v);
        }
        return true;
    }

    @Override
    public void onDetach() {
        setSoftInputMode(48);
        super.onDetach();
    }

    /**
     * Only a NetworkException shows a toast. Other send errors pass silently, and the resend
     * countdown keeps running.
     */
    @Override
    public void onError(NetworkError error) {
        if (error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    /**
     * Fills the code field when SmsReceiver extracts a code. The null check covers a message that
     * arrives before the field is bound.
     */
    @Override
    public void onCodeReceived(String code) {
        if (captchaInput != null) {
            captchaInput.setText(code);
        }
    }

    @Override
    public void onActionError(NetworkError error) {
        // The button comes back before any message is shown, so a failed request can be tried
        // again.
        enableConfirmButton();
        if (error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    public void enableConfirmButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
    }

    public void disableConfirmButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * onSuccess carries the SMS send result and onActionSuccess the rebind result. Both cast the result
     * to OwJsonBaseImpl.
     */
    @Override
    public void onSuccess(Object result) {
        handleSendSmsResult((OwJsonBaseImpl) result);
    }

    @Override
    public void onActionSuccess(Object result) {
        handleRebindResult((OwJsonBaseImpl) result);
    }

    /**
     * Restores the blue background, the final resend label and the enabled state; the timer's
     * onFinish calls it.
     */
    final void resetResendButton() {
        resendButton.setBackgroundResource(R.drawable.selector_btn_blue_reverse);
        resendButton.setText(R.string.modify_mobile_regetcode2);
        resendButton.setEnabled(true);
    }

    public void handleSendSmsResult(OwJsonBaseImpl result) {
        if (result != null) {
            int code = result.getCode();
            // Any nonzero code shows the generic retry toast, and a null result shows nothing.
            if (code != 0) {
                showToast(getString(R.string.wrong_try_again));
            } else {
                showToast(getString(R.string.sms_code_sended));
            }
        }
    }

    public void handleRebindResult(OwJsonBaseImpl result) {
        // Re-enabled first, so every outcome, including a null result, leaves the button usable.
        enableConfirmButton();
        if (result != null) {
            int code = result.getCode();
            String errMsg = result.getMsg();
            if (code == 0) {
                // mobile is the value read from the field in handleClick, so the result screen
                // gets the number just confirmed.
                replaceFragment(BindMobileResultFragment.newInstance(userName, mobile));
            } else if (Constants.verifyCodeError.equals(errMsg)) {
                showToast(getString(R.string.sms_code_not_right));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

}
