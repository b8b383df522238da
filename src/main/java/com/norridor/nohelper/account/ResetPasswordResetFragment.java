/*
 * Second step of a password reset, where the user enters the SMS code and a new password, which
 * are submitted for the user id and mobile the fragment was created with. newInstance puts
 * username, id and mobile in arguments that onCreate reads back, and onCreate also builds both
 * requesters and the SMS receiver with this fragment as their callback. onViewCreated registers
 * the receiver, fills the header and starts the resend countdown, since a code has just been sent.
 * Server answers come back through the success and error callbacks, which show a toast or move to
 * the result page.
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
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.PasswordResetRequester;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.service.SmsListener;
import com.norridor.nohelper.service.SmsReceiver;
import com.norridor.nohelper.util.MobileUtils;
import com.norridor.nohelper.util.ToastHelper;

public class ResetPasswordResetFragment extends BaseFragment implements
        ResultListener<OwJsonBaseImpl>, StatusCallback, SmsListener {

    private PasswordResetRequester resetPresenter;
    private MobileCodeSender resendPresenter;
    private SmsReceiver serviceHelper;

    TextView resendButton;
    private EditText smsCodeEdit;
    private EditText passwordEdit;
    private TextView confirmButton;
    private TextView accountView;
    private TextView usernameView;

    private String mobile;
    private String userName;
    private int userId;

    /**
     * These keys must match the ones read in onCreate; an argument bundle also keeps the values
     * when the system recreates the fragment.
     */
    public static ResetPasswordResetFragment newInstance(String username, int userid, String mobile) {
        ResetPasswordResetFragment fragment = new ResetPasswordResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user name", username);
        bundle.putString("mobile", mobile);
        bundle.putInt("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set while attached and replaced in onDetach, so this input mode applies only while the
        // screen is shown.
        setSoftInputMode(19);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resendPresenter = new MobileCodeSender<>(this);
        resetPresenter = new PasswordResetRequester(this);
        Bundle args = getArguments();
        // With no arguments the strings stay null and userId stays 0, and those are the values
        // later sent.
        if (args != null) {
            userName = args.getString("user name");
            mobile = args.getString("mobile");
            userId = args.getInt("userid");
        }
        serviceHelper = new SmsReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password_reset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.tag_reset_pwd);

        // Registered here and unregistered in onDestroyView, so codes only arrive while the view
        // exists; onCodeReceived writes them into smsCodeEdit.
        SmsReceiver.register(getActivity(),serviceHelper);
        usernameView = (TextView) view.findViewById(R.id.tv_reset_password_reset_username);
        accountView = (TextView) view.findViewById(R.id.tv_reset_password_reset_account);
        smsCodeEdit = (EditText) view.findViewById(R.id.edt_reset_password_reset_smscode);
        smsCodeEdit = (EditText) view.findViewById(R.id.edt_reset_password_reset_smscode);
        passwordEdit = (EditText) view.findViewById(R.id.edt_reset_password_reset_password);
        resendButton = (TextView) view.findViewById(R.id.btn_reset_password_reset_resend);
        confirmButton = (TextView) view.findViewById(R.id.btn_reset_password_reset_confirm);

        usernameView.setText(userName);
        accountView.setText(MobileUtils.formatMobile(mobile));

        confirmButton.setOnClickListener(this);

        // Runs on every view creation, so coming back to this screen locks resend again for the
        // full timeout.
        startCountDown();
        showToast(getString(R.string.sms_code_sended));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmsReceiver.unregister(getActivity(), serviceHelper);
    }

    @Override
    public void onDetach() {
        setSoftInputMode(48);
        super.onDetach();
    }

    /**
     * Created with the fragment, not the view, so it outlives onDestroyView; its length and tick
     * come from Constants.
     */
    private CountDownTimer countDownTimer = new ResetPasswordResendTimer(this, Constants.timeoutMillis, Constants.intervalMillis);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the finish callback from reaching enableResend after the fragment is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Package-private because ResetPasswordResendTimer calls it when the countdown ends. The resend
     * click listener is attached here, so the button has no handler until the first countdown
     * finishes.
     */
    final void enableResend() {
        resendButton.setEnabled(true);
        resendButton.setBackgroundResource(R.drawable.selector_btn_blue_reverse);
        resendButton.setOnClickListener(this);
        resendButton.setText(R.string.modify_mobile_regetcode2);
    }

    private void startCountDown() {
        // Each call greys the button and restarts the timer, which is also how every resend press
        // locks it again.
        resendButton.setEnabled(false);
        if (resendButton != null) {
            resendButton.setBackgroundResource(R.drawable.selector_btn_grey_reverse);
            countDownTimer.start();
        }
    }

    /**
     * Only checks that the code is non-empty. Whether it is correct is decided by the server
     * response in onSuccess.
     */
    private boolean validateSmsCode(String smsCode) {
        boolean result = true;
        if (TextUtils.isEmpty(smsCode)) {
            ToastHelper.show(getString(R.string.smscode_cannot_blank));
            result = false;
        }
        return result;
    }

    private void enableConfirm() {
        if (confirmButton != null)
            confirmButton.setEnabled(true);
    }

    /**
     * A password passes only if it is non-empty, 6 to 32 characters inclusive, and built from
     * characters 33 to 126. Each check shows its own toast and the method stops at the first one
     * that fails; for example "abc12" fails on length and "abc 1234" fails on the space, which is
     * 32.
     */
    private boolean validatePassword(String password) {
        boolean result = false;
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(getString(R.string.password_cannot_blank));
            return result;
        }
        if (password.length() < 6 || password.length() > 32) {
            ToastHelper.show(getString(R.string.password_length_not_right));
            return result;
        }// 只允许33-126的可见字符
        for (char c : password.toCharArray()) {
            if ((int) c <= 32 || (int) c > 126) {
                ToastHelper.show(getString(R.string.psw_error));
                return result;
            }
        }
        return true;
    }

    private void disableConfirm() {
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(OwJsonBaseImpl json) {
        // Re-enabled before the body is checked, so the button works again even when the body is
        // null or reports failure.
        enableConfirm();
        if (json != null) {
            int code = json.getCode();
            String msg = json.getMsg();

            // Code 0 is passed on to the result page, which treats 0 as success.
            if (code == 0) {
                // 跳转到重置密码结果页面
                replaceFragment(ResetPasswordResultFragment.newInstance(code,userName));
            } else {
                // 验证码无效
                if (Constants.verifyCodeError.equals(msg)) {
                    // Only a message equal to Constants.verifyCodeError is reported as a wrong
                    // code; any other failure gets the generic retry message.
                    showToast(getString(R.string.sms_code_error));
                } else {
                    showToast(getString(R.string.wrong_try_again));
                }
            }
        }
    }

    @Override
    public void onError(NetworkError error) {
        // Only NetworkException errors produce a toast; other NetworkError types show nothing.
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    protected boolean handleClick(View v) {
        boolean ret = true;
        switch (v.getId()) {
            case R.id.btn_reset_password_reset_confirm:// 重置密码
                String sms = smsCodeEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // && stops at the first failed check, so one tap shows at most one validation
                // toast.
                if (validateSmsCode(sms) && validatePassword(password)) {
                    if (resetPresenter != null) {
                        // Disabled before sending so repeated taps cannot submit twice. onSuccess
                        // re-enables it.
                        disableConfirm();
                        resetPresenter.requestResetPassword(userId, mobile, sms, password);
                    }
                }
                break;
            case R.id.btn_reset_password_reset_resend:// 重新获取验证码
                // The countdown restarts before the request is sent, so the button is locked while
                // the request is in flight.
                startCountDown();
                if (resendPresenter != null) {
                    resendPresenter.sendMobileCode(userId,mobile,Constants.stepTwo,null);
                }

                break;

            default:
                ret = super.handleClick(v);
                break;
        }

        return ret;
    }

    @Override
    public void onSuccess(Object result) {
        // Reads the answer to a resend, where code 0 confirms the code was sent and anything else
        // asks the user to try again; the result is expected to be an OwJsonBaseImpl.
        OwJsonBaseImpl json = (OwJsonBaseImpl) result;
        enableConfirm();
        if (json != null) {
            if (json.getCode() == 0) {
                showToast(getString(R.string.sms_code_sended));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

    @Override
    public void onResultError(NetworkError error) {
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void onCodeReceived(String content) {
        // Null before onViewCreated; the received text replaces anything already typed.
        if (smsCodeEdit != null) {
            smsCodeEdit.setText(content);
        }
    }

}
