/*
 * Shows the login form and runs password and third-party logins, which both report back to the
 * same LoginCallback methods on this fragment. onCreate loads the saved accounts and builds two
 * adapters over them, one for the account field's autocomplete and one for a dropdown popup.
 * onCreateView wires the views and prefills the default account. A row tap either fills the form
 * or opens a delete confirmation, which DeleteAccountClickListener carries out by editing this
 * fragment's package-private fields. Success leaves the screen and notifies AppInstance; failure
 * re-enables the button and shows a mapped error.
 */
package com.norridor.nohelper.account;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norridor.android.user.oauth.OAuthLoginManager;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.adapter.AccountAdapter;
import com.norridor.nohelper.adapter.listener.AccountActionListener;
import com.norridor.nohelper.util.ToastHelper;
import com.share.sdk.qq.QqAuth;
import com.d.a.f.WeiboShare;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;
import com.weibo.sdk.android.Weibo;

import java.util.List;

import net.android.common.util.KeyboardUtils;
import net.android.common.widget.abslistview.MaxRowListView;
import net.android.common.widget.imageview.ScaleImageView;
import net.b.a.a.a.task.AsyncExecutor;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.ErrorMessages;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.login.LoginCallback;
import net.quavavel.android.login.LoginTask;

public class LoginFragment extends BaseFragment implements AccountActionListener<UserAccount>, LoginCallback {
    private TextView weiboLoginView;
    private TextView tencentLoginView;
    AutoCompleteTextView accountInput;
    EditText passwordInput;
    private TextView registerView;
    private TextView forgetPasswordView;
    private TextView loginButton;
    private ScaleImageView moreAccountButton;
    private PopupWindow accountPopup;
    private MaxRowListView accountListView;
    /**
     * Loaded in onCreate and handed to both adapters. DeleteAccountClickListener removes entries
     * from it, and showAccountPopup replaces it with a freshly loaded list.
     */
    List<UserAccount> accounts;
    /**
     * Two adapters over the same accounts, each given this fragment as its action listener:
     * accountAdapter backs the autocomplete of accountInput, popupAdapter the dropdown list.
     */
    AccountAdapter accountAdapter;
    AccountAdapter popupAdapter;

    private Weibo weiboClient;
    private Tencent tencentClient;
    private TextView moreLoginView;
    private LinearLayout thirdLoginLayout;

    /**
     * Takes no arguments; the account state is read from UserAccountManager in onCreate.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Passes a third-party token to OAuthLoginManager with this fragment as the callback, so
     * onLoginSuccess or onLoginFailure fire just as for a password login. An exception here is
     * reported through onLoginFailure as a run error.
     */
    void loginWithThirdParty(int type, String uid, String accessToken, String expire) {
        try {
            OAuthLoginManager.getInstance(getActivity()).saveAndLogin(type, uid, accessToken, expire, this);
        } catch (Exception e) {
            onLoginFailure(-6, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        weiboLoginView = (TextView) view.findViewById(R.id.tv_login_weibo);
        tencentLoginView = (TextView) view.findViewById(R.id.tv_login_tencent);
        accountInput = (AutoCompleteTextView) view.findViewById(R.id.edit_login_account);
        // accountAdapter must already exist at this point. It is built in onCreate, which the
        // fragment lifecycle runs before onCreateView.
        accountInput.setAdapter(accountAdapter);
        passwordInput = (EditText) view.findViewById(R.id.edt_login_password);
        moreLoginView = (TextView) view.findViewById(R.id.tv_more_login);
        thirdLoginLayout = (LinearLayout) view.findViewById(R.id.ly_third_login);
        loginButton = (TextView) view.findViewById(R.id.btn_login);
        moreAccountButton = (ScaleImageView) view.findViewById(R.id.iv_more_account);
        registerView = (TextView) view.findViewById(R.id.tv_register_account);
        forgetPasswordView = (TextView) view.findViewById(R.id.tv_forget_password);
        View accountContainer = inflater.inflate(R.layout.layout_popup_listview, container, false);
        accountListView = (MaxRowListView) accountContainer.findViewById(R.id.lv_popup_list_content);
        accountListView.setAdapter(popupAdapter);
        // The last argument makes the popup focusable, and with outside touches enabled a tap
        // outside it dismisses it.
        accountPopup = new PopupWindow(accountContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setOutsideTouchable(true);
        accountPopup.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

        // This fragment is the click listener for every view here, and handleClick tells the views
        // apart by id.
        moreAccountButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        thirdLoginLayout.setOnClickListener(this);
        weiboLoginView.setOnClickListener(this);
        tencentLoginView.setOnClickListener(this);
        moreLoginView.setOnClickListener(this);

        // Prefills the form from the manager's default account when there is one; with none, the
        // fields stay empty.
        UserAccount account = UserAccountManager.getInstance(getActivity()).getDefaultAccount();
        if (account != null) {
            fillAccount(account);
        }
        return view;
    }

    /**
     * Copies the account name and password into the two fields and puts each cursor at the end.
     * Focus moves to the password field only when the account field is non-empty afterwards.
     */
    public void fillAccount(UserAccount account) {
        accountInput.setText(account.getAccount());
        // The password field gets the stored password, and login() sends whatever text this
        // field holds.
        passwordInput.setText(account.getPassword());
        // The null checks guard the length calls, so a null name or password leaves that cursor
        // where setText put it.
        if (account.getAccount() != null)
            accountInput.setSelection(account.getAccount().length());
        if (account.getPassword() != null)
            passwordInput.setSelection(account.getPassword().length());
        if (!TextUtils.isEmpty(accountInput.getText().toString())) {
            passwordInput.requestFocus();
        }
    }

    public void showAccountPopup() {
        // Nothing happens when the list loaded earlier is null or empty, even if accounts were
        // saved since then. Otherwise the list is reloaded from the manager, so the popup shows
        // the current entries.
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        accounts = UserAccountManager.getInstance(getActivity()).getLocalAccounts();
        popupAdapter.setItems(accounts);
        popupAdapter.notifyDataSetChanged();
        // Matching the popup width to the account field makes the dropdown line up under it.
        accountPopup.setWidth(accountInput.getWidth());
        accountPopup.showAsDropDown(accountInput);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks create each third-party client once per fragment instance.
        if (weiboClient == null) {
            weiboClient = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html");
        }
        if (tencentClient == null) {
            tencentClient = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        }
        // Both adapters are built here from the same list, so they exist before onCreateView hands
        // them to the views.
        accounts = UserAccountManager.getInstance(getActivity()).getLocalAccounts();
        accountAdapter = new AccountAdapter(getActivity(), accounts, this);
        popupAdapter = new AccountAdapter(getActivity(), accounts, this);
    }

    @Override
    protected boolean handleClick(View v) {
        // Returns true for the ids handled here; any other id falls through to the base class
        // result.
        switch (v.getId()) {
            case R.id.iv_more_account:
                showAccountPopup();
                break;
            case R.id.btn_login:
                // Each report runs before its action. The report helpers catch every Throwable, so
                // an analytics failure cannot stop the action that follows.
                reportOuwanLogin();
                login();
                break;
            case R.id.tv_register_account:
                reportOuwanRegister();
                addFragment(RegisterFragment.newInstance());
                break;
            case R.id.tv_forget_password:
                addFragment(ResetPasswordFragment.newInstance());
                break;
            case R.id.tv_more_login:
                reportMoreLoginClick();
                toggleThirdLogin();
                break;
            case R.id.tv_login_weibo:
                reportSinaLoginClick();
                // The SDK result arrives in WeiboLoginListener, which hands uid, token and expiry
                // to loginWithThirdParty.
                new WeiboShare(getActivity()).requestAuth(new WeiboLoginListener(LoginFragment.this));
                break;
            case R.id.tv_login_tencent:
                reportQqLoginClick();
                // The SDK result arrives in TencentLoginListener, which passes the openid as uid
                // to loginWithThirdParty.
                new QqAuth(getActivity()).requestAuth(new TencentLoginListener(LoginFragment.this));
                break;
            default:
                return super.handleClick(v);
        }
        return true;
    }

    public void toggleThirdLogin() {
        // Only GONE counts as hidden, so a layout that is INVISIBLE gets switched to GONE.
        if (thirdLoginLayout.getVisibility() == View.GONE) {
            thirdLoginLayout.setVisibility(View.VISIBLE);
        } else {
            thirdLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty fields show a toast and leave the button enabled. Otherwise the button stays disabled
     * until onLoginFailure runs, or onLoginSuccess for a type 0 account.
     */
    private void login() {
        // Both values are sent as typed, without trimming; the checks below only decide whether to
        // send them at all.
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (StringHelper.isEmpty(account)) {
            ToastHelper.show("账户为空，登录失败");
            return;
        }
        if (StringHelper.isEmpty(password)) {
            ToastHelper.show("密码为空，登录失败");
            return;
        }
        // Disabling first stops a second tap from starting another LoginTask while one is still
        // running.
        loginButton.setEnabled(false);
        AsyncExecutor.execute(new LoginTask(getActivity(), account, password, this));
        //隐藏系统输入法
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Each report helper sends one TCAgent event under the login event id with its own label, and
     * swallows any Throwable.
     */
    private void reportOuwanLogin() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_ouwan_login));
        } catch (Throwable throwable) {
        }
    }

    private void reportOuwanRegister() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_ouwan_register));
        } catch (Throwable throwable) {
        }
    }

    private void reportMoreLoginClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_more_login));
        } catch (Throwable throwable) {
        }
    }

    private void reportSinaLoginClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_sina_login));
        } catch (Throwable throwable) {
        }
    }

    private void reportQqLoginClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_qq_login));
        } catch (Throwable throwable) {
        }
    }

    private void reportLoginSuccess() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_login_success));
        } catch (Throwable throwable) {
        }
    }

    private void reportLoginFailure() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_login), getString(R.string.label_login_failed));
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onLoginFailure(int code, String error) {
        // Any exception inside is dropped, so a callback that arrives after the view or activity
        // is gone ends quietly. loginButton is null until onCreateView, hence the check.
        try {
            if (loginButton != null) {
                loginButton.setEnabled(true);
            }
            // ErrorMessages maps the code and the server text to a message. When the message is
            // empty no toast is shown, but the failure is still reported.
            String errorMessage = ErrorMessages.getErrorMessage(code, error);
            if (!StringHelper.isEmpty(errorMessage)) {
                showToast(errorMessage);
            }
            reportLoginFailure();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoginSuccess(UserAccount account) {
        try {
            // For any other account type the button is left disabled, while goBack below still
            // leaves the screen.
            if (account.getType() == 0 && loginButton != null) {
                loginButton.setEnabled(true);
            }
            // The login type is saved only when the account carries a positive uid.
            if (account.getUid() > 0) {
                OAuthLoginManager.getInstance(getActivity()).saveLoginType(account.getType());
            }
            // goBack runs before onUserLogin and the success report, so an exception from any step
            // silently skips the steps after it.
            goBack();
            AppInstance.getInstance().onUserLogin();
            reportLoginSuccess();
        } catch (Exception e) {
        }
    }

    public void confirmDeleteAccount(final UserAccount account, final int position) {
        final String accountName = account.getAccount();
        // The dialog gets a title, a message ending in the account name, and negative then
        // positive button texts. One DeleteAccountClickListener serves both buttons.
        final ContentDialogFragment dialogFragment = ContentDialogFragment.newInstance("删除账号", "确定要删除账号" + accountName, "取消", "确定");
        dialogFragment.setClickListener(new DeleteAccountClickListener(this, dialogFragment, accountName, account));
        dialogFragment.show(getFragmentManager(), "accounts");
    }

    @Override
    public void onAccountAction(UserAccount t, View v, int position, long id) {
        // The popup closes for either action, so the delete confirmation or the fill happens with
        // the dropdown gone.
        if (accountPopup != null) {
            accountPopup.dismiss();
        }
        Log.d("login", String.valueOf(t != null ? t.getAccount() : null));
        // A tap on the delete icon asks for confirmation, and a tap anywhere else on the row fills
        // the form. A null view or account does nothing beyond closing the popup and logging.
        if (v != null && t != null) {
            if (v.getId() == R.id.iv_account_list_delete) {
                confirmDeleteAccount(t, position);
            } else {
                fillAccount(t);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set on each resume rather than once at creation.
        setTitleRes(R.string.toolbar_login);
    }
}
