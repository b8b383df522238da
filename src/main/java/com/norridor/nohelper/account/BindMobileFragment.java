/*
 * First step of binding a mobile number. It shows the logged-in account name, checks the typed
 * number and asks MobileCodeSender to send a verification SMS. onCreate copies the user id,
 * session id and open id from UserSession, or adds LoginFragment when nobody is logged in. While a
 * request runs the button is disabled, and both onSuccess and onError enable it again. A result
 * with code 0 replaces this page with BindMobileConfirmFragment, which receives the account,
 * token, user id and the number that was sent.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.user.UserSession;
import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.util.MobileUtils;

/**
 * 绑定手机号一的界面，输入手机号并显示账号
 *
 */
public class BindMobileFragment extends BaseFragment implements StatusCallback {

    private UserSession userSession;

    /**
     * 账号
     */
    private String accountName;

    /**
     * 用户id
     */
    private int userId;

    /**
     * 用户token
     */
    private String token;

    /**
     * 用户输入的手机号
     */
    private String mobile;

    private EditText mobileInput;
    private TextView getSmsButton;
    private TextView accountText;

    /**
     * Reports back to this fragment through onSuccess and onError, since the fragment is passed as
     * its StatusCallback.
     */
    private MobileCodeSender smsRequester;

    public static BindMobileFragment newInstance() {
        BindMobileFragment fragment = new BindMobileFragment();

        return fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Enabling comes first, so every outcome frees the button, including a null result or a
        // result of another type.
        enableSmsButton();

        if (result == null) {
            return;
        }

        // Only OwJsonBaseImpl results are read. Anything else leaves the page unchanged.
        if (result instanceof OwJsonBaseImpl) {

            OwJsonBaseImpl owJson = (OwJsonBaseImpl) result;

            int code = owJson.getCode();

            String message = owJson.getMsg();

            if (code == 0) {
                // This passes mobile, the number saved when the SMS was requested, not the current
                // input. Editing the field after sending does not change what is confirmed.
                replaceFragment(BindMobileConfirmFragment.newInstance(accountName, token, userId, mobile));
            } else if (code == Constants.bindErrorCode) {
                //该手机已经绑定过
                if (Constants.bindedPhoneMessage.equals(message)) {
                    // Within bindErrorCode, only an exact match with bindedPhoneMessage gets the
                    // already-bound toast. Any other message gets the generic retry toast.
                    showToast(getString(R.string.user_bind_mobile_before));
                } else {
                    showToast(getString(R.string.wrong_try_again));
                }
            } else {
                showToast(getString(R.string.wrong_try_again));
            }

        }
    }

    @Override
    public void onError(NetworkError error) {

        enableSmsButton();

        if (error != null && error instanceof NetworkException) {
            // Only a NetworkException gets a toast. Other errors just leave the button enabled
            // again.
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    /**
     * Both toggles check for null, so they do nothing before onViewCreated has found the button.
     */
    public void enableSmsButton() {
        if (null != getSmsButton) {
            getSmsButton.setEnabled(true);
        }
    }

    public void disableSmsButton() {
        if (null != getSmsButton) {
            getSmsButton.setEnabled(false);
        }
    }

    @Override
    protected boolean onViewClicked(View view) {

        // The input is read before the switch, so this relies on mobileInput being set. The click
        // listener is only registered in onViewCreated, after that assignment.
        String tempMobile = mobileInput.getText().toString();

        switch (view.getId()) {
            case R.id.btn_bind_mobile_getsms:

                //当手机号输入正确的情况下请求验证码短信
                if (MobileUtils.isValidMobile(tempMobile)) {
                    mobile = tempMobile;
                    // When nobody is logged in, userId stays 0 and token stays null. The request
                    // is then skipped and the button stays enabled, though mobile has already been
                    // saved.
                    if((userId != 0) && (null != token)){
                        smsRequester.sendMobileCode(userId, tempMobile, Constants.stepOne, token);
                        //请求结束后再恢复按钮
                        disableSmsButton();
                    }
                } else {
                    showToast(getString(R.string.mobile_not_right));
                }

                // Returning true marks the click handled, so the base class does not see it.
                return true;

        }

        return super.onViewClicked(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSession = UserSession.getInstance(getActivity());
        smsRequester = new MobileCodeSender(BindMobileFragment.this);

        // The session values are read only once, at creation. When logged out, LoginFragment is
        // added and the fields keep 0 and null.
        if (userSession.isLoggedIn()) {
            userId = userSession.getUserId();
            token = userSession.getSessionId();
            accountName = userSession.getOpenId();
        } else {
            addFragment(LoginFragment.newInstance());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_mobile_getsms, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.bind_mobile));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accountText = (TextView) view.findViewById(R.id.tv_bind_mobile_account);
        mobileInput = (EditText) view.findViewById(R.id.edt_bind_mobile_input_mobile);
        getSmsButton = (TextView) view.findViewById(R.id.btn_bind_mobile_getsms);

        // accountName is null here when onCreate found no logged-in user.
        accountText.setText(accountName);

        getSmsButton.setOnClickListener(this);
    }

}
