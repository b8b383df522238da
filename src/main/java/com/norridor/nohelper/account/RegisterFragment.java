/*
 * Registration screen: handleClick calls attemptRegister, which validates the account, password
 * and nickname locally and then runs a RegisterTask on AsyncExecutor. The registration result
 * comes back through onSuccess or onFailure. On success, the credentials currently in the fields
 * are sent through a LoginTask, whose result comes back through onLoginSuccess or onLoginFailure.
 * A successful login returns to home and may show a recommendation dialog. Registration start,
 * success and failure are reported as TCAgent events, and any error from reporting is swallowed.
 */
package com.norridor.nohelper.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.user.oauth.OAuthLoginManager;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.OuwanInfo;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.dialog.RecommendDialogFragment;
import com.norridor.nohelper.gift.InstalledGameCache;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.util.KeyboardUtils;
import net.b.a.a.a.task.AsyncExecutor;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.ErrorMessages;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.login.LoginCallback;
import net.quavavel.android.login.LoginTask;
import net.quavavel.android.login.RegisterCallback;
import net.quavavel.android.login.RegisterTask;

/**
 * Fragment Register
 * 注册的Fragment
 */
public class RegisterFragment extends BaseFragment implements LoginCallback,RegisterCallback {

    /**
     * 工厂方法
     * @return 注册的fragment
     */
    public static Fragment newInstance() {
        return new RegisterFragment();
    }

    private EditText usernameInput, passwordInput,nickInput;

    /**
     * Package-private so EnableButtonRunnable can re-enable it.
     */
    TextView registerButton;

    /**
     * Whatever the argument, a re-enable is posted 2000 ms later, so a disabled button unlocks
     * after two seconds even if the register call has not returned.
     */
    private void setRegisterButtonEnabled(boolean enabled) {
        if (registerButton != null) {
            registerButton.setEnabled(enabled);
            registerButton.postDelayed(new EnableButtonRunnable(this), 2000L);
        }
    }

    /**
     * Accepts only characters 33 through 126, so spaces, control characters and non-ASCII fail.
     * For example, "ab c" fails on the space, which is 32. Null and empty strings pass, and the
     * emptiness checks in attemptRegister catch them later.
     */
    private boolean isAsciiPrintable(String str) {
        if (str == null) {
            return true;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (str.charAt(i) <= 32 || str.charAt(i) > 126 ) {
                return false;
            }
        }
        return true;
    }

    private String getDefaultAccountName() {
        try {
            // Returns the first device account whose name is an e-mail address. Any Throwable
            // yields null, which leaves the user name field empty.
            Account[] accountLst = AccountManager.get(getActivity()).getAccounts();
            for (Account account : accountLst) {
                if (account != null && StringHelper.isEmail(account.name)) {
                    return account.name;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 发起注册
     */
    private void attemptRegister() {
        //统计, 开始注册
        reportRegisterStart();
        // The start event has already been counted, even when a check below rejects the input.
        String username = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String nick = nickInput.getEditableText().toString();
        //输入账号是否符合接口要求
        if (!isAsciiPrintable(username)){
            showToast(getString(R.string.account_error));
        }else if (!isAsciiPrintable(password)){
            showToast(getString(R.string.psw_error));
        }else if (StringHelper.isEmpty(username)) {
            //输入账号为空
            showToast(getString(R.string.account_failed_register_empty_account));
        } else if (StringHelper.isEmpty(nick)) {
            //输入昵称为空
            showToast(getString(R.string.account_failed_register_empty_nick));
        } else if (StringHelper.isEmpty(password)) {
            //输入密码为空
            showToast(getString(R.string.account_failed_register_empty_password));
        } else if (password.length() < 6) {
            //输入密码长度小于6
            showToast(getString(R.string.account_failed_register_shorten_length));
        } else {
            // 发起注册
            AsyncExecutor.execute(new RegisterTask(getActivity(), username, password, nick, "", this));
            // Disabled only once a task is queued, and it re-enables itself after two seconds.
            setRegisterButtonEnabled(false);
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    /**
     * 注册成功以后立即登录
     */
    private void loginAfterRegister() {
        // Reads the fields again instead of reusing the registered values, so edits made while
        // registration ran would change the login credentials.
        String username = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        AsyncExecutor.execute(new LoginTask(getActivity(), username, password, this));
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * 统计，注册成功
     */
    private void reportRegisterSuccess() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_register), getString(R.string.label_register_success));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 统计，注册失败
     */
    private void reportRegisterFailed() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_register), getString(R.string.label_register_failed));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 统计，开始注册
     */
    private void reportRegisterStart() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_register), getString(R.string.label_register));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onLoginFailure(int errorCode, String message) {
        //登录失败
        String errorMessage = ErrorMessages.getErrorMessage(errorCode, message);
        // Nothing is shown when ErrorMessages yields an empty text.
        if (!StringHelper.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
    }

    @Override
    public void onLoginSuccess(UserAccount account) {
        //登陆成功
        if (account.getUid() > 0) {
            // The login type is saved only for a positive uid.
            OAuthLoginManager.getInstance(getActivity()).saveLoginType(account.getType());//自动登录
        }
        showToast(getString(R.string.text_login_tips, 10));
        //回到首页
        returnToHome();
        // Runs after returnToHome. The dialog appears only when cached info exists and its
        // package is not installed.
        OuwanInfo ouwanInfo = InstalledGameCache.getInstance(getActivity()).getOuwanInfo();
        //根据包名判断该应用是否已经安装
        if (ouwanInfo != null && AppUtils.getInstalledAppInfo(ouwanInfo.getPackageName(), getActivity()) == null) {
            RecommendDialogFragment.newInstance().show(getFragmentManager(), "ouwan");
        }
    }

    /**
     * 按钮事件监听
     * @param view 被点击的view
     * @return 是否拦截操作
     */
    @Override
    protected boolean handleClick(View view) {
        boolean consumed = true;
        // Matched by view identity rather than by resource id.
        if (view.equals(registerButton)) {//发起注册
            attemptRegister();
        } else {
            consumed = super.handleClick(view);
        }
        return consumed;
    }

    /**
     * onFailure and onSuccess handle the registration result. onLoginFailure and onLoginSuccess
     * handle the login that follows it.
     */
    @Override
    public void onFailure(int errorCode, String message) {
        try {
            // The failure is counted first, and any Exception in reporting or showing the message
            // is swallowed.
            reportRegisterFailed();
            String errorMessage = ErrorMessages.getErrorMessage(errorCode, message);
            if (!StringHelper.isEmpty(errorMessage)) {
                showToast(errorMessage);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onSuccess(UserAccount account) {
        //注册成功
        try {
            reportRegisterSuccess();
            showToast(getString(R.string.toast_success_register));
            // Login runs only after reporting and the toast succeed. An exception thrown earlier
            // in the try skips it silently.
            loginAfterRegister();
        } catch (Exception ignored) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建View
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.account_title_register);
        usernameInput = (EditText) view.findViewById(R.id.edt_register_name);
        passwordInput = (EditText) view.findViewById(R.id.edt_register_password);
        nickInput     = (EditText) view.findViewById(R.id.edt_register_nick);
        registerButton = (TextView) view.findViewById(R.id.register_btn);

        // Pre-fills the default e-mail account name and puts the cursor at its end.
        usernameInput.setText(getDefaultAccountName());
        usernameInput.setSelection(usernameInput.getText().length());
        // With no transformation method, the password is shown as plain text.
        passwordInput.setTransformationMethod(null);
        registerButton.setOnClickListener(this);
    }
}
