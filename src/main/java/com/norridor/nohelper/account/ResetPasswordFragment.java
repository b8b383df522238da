/*
 * First step of password recovery: the user enters an account name, PasswordResetRequester looks
 * up the mobile bound to it, and the reply picks the next screen. If a mobile is returned, the
 * flow goes to ResetPasswordMobileFragment. Otherwise it goes to ResetPasswordResultFragment. The
 * next button is disabled while a lookup is pending, and either reply re-enables it.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.PasswordResetRequester;
import com.norridor.nohelper.gift.UserMobileInfo;
import com.norridor.nohelper.gift.UserMobileResponse;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;

public class ResetPasswordFragment extends BaseFragment implements ResultListener<UserMobileResponse> {

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    /**
     * Created in onCreate and used in handleClick with no null check.
     */
    private PasswordResetRequester resetPresenter;
    private EditText usernameInput;
    private Button nextButton;
    private String username;

    @Override
    public void onSuccess(UserMobileResponse result) {
        // The button is re-enabled before the result is examined, so every reply allows another
        // lookup.
        enableNextButton();
        if (result != null) {
            int status = result.getCode();
            // Status 0 means the account exists. Any other status is reported as a missing
            // account.
            if (status == 0) {
                UserMobileInfo data = result.getData();
                String mobile = data.getMobile();
                int userId = data.getUserId();
                // A null mobile means no phone is bound, so the flow goes to the result screen
                // instead of the SMS step.
                if (mobile != null) {
                    addFragment(ResetPasswordMobileFragment.newInstance(username, mobile, userId));
                } else {
                    // status is 0 on this path, so ResetPasswordResultFragment receives 1.
                    addFragment(ResetPasswordResultFragment.newInstance(status + 1, username));
                }
            } else {
                showToast(getResources().getString(R.string.no_exist_account));
            }
        }
    }

    @Override
    public void onResultError(NetworkError error) {
        enableNextButton();
        // Other error types re-enable the button without a toast.
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    protected boolean handleClick(View from) {
        boolean consumed = true;
        switch (from.getId()) {
            case R.id.btn_reset_password_next:
                // Kept in a field so onSuccess can pass it on.
                username = usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {//输入用户名为空
                    // Empty input reuses the missing-account message, and no request is sent.
                    showToast(getResources().getString(R.string.no_exist_account));
                } else {//发起确定用户名请求
                    // Stays disabled until onSuccess or onResultError answers.
                    disableNextButton();
                    resetPresenter.requestUserMobile(username);
                }
                break;
            default:
                consumed = super.handleClick(from);
                break;
        }
        return consumed;
    }

    /**
     * Null-guarded so replies do nothing to the button while the view is not bound.
     */
    public void enableNextButton() {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
    }

    public void disableNextButton() {
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetPresenter = new PasswordResetRequester(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resetpwd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.find_back_password));
        usernameInput = (EditText) view.findViewById(R.id.edt_reset_password_username);
        nextButton = (Button) view.findViewById(R.id.btn_reset_password_next);
        nextButton.setOnClickListener(this);
    }
}
