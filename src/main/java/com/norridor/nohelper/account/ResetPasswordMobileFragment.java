/*
 * Second step of password recovery: it shows the account name and the formatted mobile passed in,
 * asks the user to retype the full number, and on a match requests an SMS code through
 * MobileCodeSender. A zero status opens ResetPasswordResetFragment with the user name, user id and
 * mobile. Unlike the rebind screens, the button is never disabled while a request is pending, and
 * no session id is sent.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.util.MobileUtils;

public class ResetPasswordMobileFragment extends BaseFragment implements StatusCallback<OwJsonBaseImpl> {

    /**
     * The user id is stored under "userid", the key onCreate reads back.
     */
    public static ResetPasswordMobileFragment newInstance(String username, String mobile, int userId) {
        ResetPasswordMobileFragment f = new ResetPasswordMobileFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("mobile", mobile);
        args.putInt("userid", userId);
        f.setArguments(args);
        return f;
    }


    private TextView usernameText, accountText;
    private EditText mobileInput;
    private TextView getSmsButton;

    /**
     * Created in onCreate with this fragment as the callback for onSuccess and onError.
     */
    private MobileCodeSender presenter;

    private String username;
    private int userId;
    private String mobile;

    @Override
    public void onSuccess(OwJsonBaseImpl result) {
        // A null result or a non-zero status leaves the user on this screen, and only status 0
        // moves on.
        if (result != null) {
            int status = result.getCode();
            if (status == 0) {
                addFragment(ResetPasswordResetFragment.newInstance(username, userId, mobile));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

    @Override
    protected boolean handleClick(View from) {
        boolean consumed = true;
        String mobileNumber = null;
        switch (from.getId()) {
            case R.id.btn_reset_password_getsms://获取验证码,跳转响应界面
                //获取用户输入手机号
                mobileNumber = mobileInput.getText().toString().trim();
                //输入手机号和用户当前手机号相同时，发起请求获取验证码
                if (mobileNumber.equals(mobile)) {
                    // Sends Constants.stepTwo with a null session id, because this screen holds no
                    // session id.
                    presenter.sendMobileCode(userId, mobileNumber, Constants.stepTwo, null);
                } else {
                    showToast(getString(R.string.input_right_mobile));
                    // A mismatch clears the field so the user retypes the whole number.
                    mobileInput.setText("");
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
        // Only a NetworkException produces a toast.
        if (error != null && error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        presenter = new MobileCodeSender<OwJsonBaseImpl>(this);
        // Without arguments the fields stay null or 0, and since mobile is null, no input can
        // match it.
        if (args != null) {
            username = args.getString("username");
            mobile = args.getString("mobile");
            userId = args.getInt("userid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_pwd_input_mobilephone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.tag_reset_pwd);
        usernameText = (TextView) view.findViewById(R.id.tv_reset_password_input_username);
        accountText = (TextView) view.findViewById(R.id.tv_reset_password_input_account);
        mobileInput = (EditText) view.findViewById(R.id.edt_reset_password_mobile);
        getSmsButton = (TextView) view.findViewById(R.id.btn_reset_password_getsms);
        usernameText.setText(username);
        // Shows the number as formatted by MobileUtils, while the input must match the unformatted
        // stored value.
        accountText.setText(MobileUtils.formatMobile(mobile));
        getSmsButton.setOnClickListener(this);
    }
}
