/*
 * Asks the user to retype the mobile number already on their account and, if it matches, requests
 * an SMS code for it as the first step of a rebind. onCreate reads the open id, user id, session
 * id and stored mobile from UserSession, or replaces itself with the login screen when there is no
 * session. onViewCreated shows the account and formatted number and wires the get-code button.
 * handleClick validates the input and calls MobileCodeSender, which answers through onSuccess or
 * onError. A zero status opens RebindVerifyOldMobileFragment with the same session values.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.user.UserSession;
import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.util.MobileUtils;

public class RebindOldMobileFragment extends BaseFragment implements StatusCallback<OwJsonBaseImpl> {

    /**
     * Created in onCreate with this fragment as its callback, so every sendMobileCode reply lands
     * in onSuccess or onError below.
     */
    private MobileCodeSender presenter;

    private EditText mobileInput;

    private TextView getSmsButton;

    /**
     * Filled from UserSession in onCreate. mobile stays null when the session has no user info, so
     * no typed number can equal it and the code request is never sent.
     */
    private String username;
    private String mobile;
    private int userId;
    private String sessionId;

    public static RebindOldMobileFragment newInstance() {
        return new RebindOldMobileFragment();
    }

    @Override
    public void onSuccess(OwJsonBaseImpl result) {
        // The button is re-enabled before anything else, so every reply, even a null result,
        // allows another attempt.
        enableGetSmsButton();
        if (result != null) {
            int status = result.getCode();
            String message = result.getMsg();
            if (status == 0) {
                // Status 0 means the code was sent, and the next screen gets the same session
                // values so it can verify that code.
                addFragment(RebindVerifyOldMobileFragment.newInstance(username, sessionId, mobile, userId));
            } else if (status == Constants.bindErrorCode) {
                if (Constants.bindedPhoneMessage.equals(message)) {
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
    protected boolean handleClick(View from) {
        boolean consumed = true;
        // This is read before the switch, so mobileInput must already be bound by onViewCreated
        // for any click that reaches this method.
        String inputNumber = mobileInput.getText().toString().trim();
        switch (from.getId()) {
            case R.id.btn_rebind_mobile_old_getsms:
                // The checks run in order: number format, then equality with the stored number.
                // The button is disabled only when a request actually goes out and presenter
                // exists.
                if (MobileUtils.isValidMobile(inputNumber)) {
                    if (inputNumber.equals(mobile)) {
                        if (presenter != null) {
                            disableGetSmsButton();
                            // Passes Constants.stepThree with the session id.
                            // ResetPasswordMobileFragment makes the same call with stepTwo and no
                            // session id.
                            presenter.sendMobileCode(userId, inputNumber, Constants.stepThree, sessionId);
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
    public void onError(NetworkError error) {
        enableGetSmsButton();
        // Only a NetworkException produces a toast. Other NetworkError kinds just leave the button
        // re-enabled.
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    /**
     * Null-guarded so the call does nothing while the view has not yet bound the button.
     */
    public void enableGetSmsButton() {
        if (getSmsButton != null) {
            getSmsButton.setEnabled(true);
        }
    }

    public void disableGetSmsButton() {
        if (getSmsButton != null) {
            getSmsButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession session = UserSession.getInstance(getActivity());
        presenter = new MobileCodeSender<OwJsonBaseImpl>(this);
        if (session != null) {
            username = session.getOpenId();
            userId = session.getUserId();
            sessionId = session.getSessionId();

            if (session.getUserInfo() != null) {
                mobile = session.getUserInfo().getMobile();
            }
        } else {
            // With no session the fragment swaps itself for the login screen, and the user fields
            // keep their default null or 0 values.
            replaceFragment(LoginFragment.newInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rebind_input_oldmobile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.bind_mobile));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_old_getsms_account)).setText(username);
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_mobile)).setText(MobileUtils.formatMobile(mobile));
        // The notice is parsed as HTML and then flattened with toString, so the TextView gets
        // plain text with the markup stripped.
        Spanned text = Html.fromHtml(getString(R.string.rebind_mobile_notice1));
        ((TextView) view.findViewById(R.id.tv_rebind_mobile_noticetext)).setText(text.toString());
        mobileInput = (EditText) view.findViewById(R.id.edt_rebind_mobile_currentmobile);
        mobileInput.setHint(R.string.input_original_mobile);
        // The button is looked up as a TextView; only setEnabled and the click listener are used
        // on it.
        getSmsButton = (TextView) view.findViewById(R.id.btn_rebind_mobile_old_getsms);
        getSmsButton.setOnClickListener(this);
    }
}
