/*
 * Settings screen that shows and changes app options, opens account and info pages, and logs the
 * user out. onViewCreated loads the current option values from AppInstance into the checkboxes and
 * wires every row to this fragment. handleClick then either opens another fragment or calls a
 * setter that updates AppInstance and the "settings" preferences together. Login state is read
 * from UserSession wherever it matters, and onResume refreshes the logout row.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norridor.android.user.UserInfo;
import com.norridor.android.user.UserSession;
import com.norridor.android.user.oauth.OAuthLoginManager;
import com.norridor.android.util2.PrefsUtils;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.stats.ConfigManager;
import com.norridor.nohelper.util.MobileUtils;
import com.norridor.nohelper.util.ToastHelper;
import com.tendcloud.tenddata.TCAgent;

public class SettingsFragment extends BaseFragment {

    private TextView oldMobileView;
    private CheckBox pushGiftBox;
    private CheckBox autoInstallBox;
    private CheckBox autoDeleteBox;
    private TextView logoutView;

    public SettingsFragment() {
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tosetting, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        oldMobileView = (TextView) view.findViewById(R.id.tv_user_old_mobile);
        view.findViewById(R.id.rly_bind_mobile).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        view.findViewById(R.id.more).setOnClickListener(this);
        pushGiftBox = (CheckBox) view.findViewById(R.id.pushgift);
        // Each checkbox starts from the value AppInstance holds, which the setters below keep in
        // step with the preferences.
        pushGiftBox.setChecked(AppInstance.getInstance().isPushGiftEnabled());
        pushGiftBox.setOnClickListener(this);

        autoInstallBox = (CheckBox) view.findViewById(R.id.autoInstall);
        autoInstallBox.setChecked(AppInstance.getInstance().isAutoInstallEnabled());
        autoInstallBox.setOnClickListener(this);

        autoDeleteBox = (CheckBox) view.findViewById(R.id.autoDeleteApk);
        autoDeleteBox.setChecked(AppInstance.getInstance().isDeleteApkEnabled());
        autoDeleteBox.setOnClickListener(this);

        logoutView = (TextView) view.findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);

        // When ConfigManager reports downloads as disabled, the auto-install option and its
        // divider are hidden; auto-delete stays visible.
        if (!ConfigManager.getInstance(getActivity()).isDownloadEnabled()) {
            autoInstallBox.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        view.findViewById(R.id.about).setOnClickListener(this);
        view.findViewById(R.id.commonSettings).setOnClickListener(this);

        // Filled only here, not in onResume; with no login or no user info the view keeps its
        // layout text.
        if (UserSession.getInstance(getActivity()).isLoggedIn()) {
            UserInfo userInfo = UserSession.getInstance(getActivity()).getUserInfo();
            if (userInfo != null) {
                oldMobileView.setText(MobileUtils.formatMobile(userInfo.getMobile()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.main_settings));

        // Checked on every resume so the logout row matches the session after returning from pages
        // opened with addFragment, such as login.
        if (UserSession.getInstance(getActivity()).isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean handleClick(View v) {
        boolean ret = true;
        switch (v.getId()) {
            case R.id.feedback:
                addFragment(FeedbackFragment.newInstance());
                break;
            case R.id.about:
                addFragment(AboutFragment.newInstance());
                break;
            case R.id.pushgift:
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new value.
                setPushGift(((CheckBox) v).isChecked());
                break;
            case R.id.autoInstall:
                setAutoInstall(((CheckBox) v).isChecked());
                break;
            case R.id.autoDeleteApk:
                setAutoDeleteApk(((CheckBox) v).isChecked());
                break;

            case R.id.rly_bind_mobile:
                // A logged-in user with a mobile on record goes to rebinding, one with no mobile
                // or no user info goes to binding, and a logged-out user gets a prompt and the
                // login page.
                if (UserSession.getInstance(getActivity()).isLoggedIn()) {
                    UserInfo userInfo = UserSession.getInstance(getActivity()).getUserInfo();
                    if (userInfo != null && userInfo.getMobile() != null) {
                        addFragment(RebindOldMobileFragment.newInstance());
                    } else {
                        addFragment(BindMobileFragment.newInstance());
                    }
                } else {
                    showToast(getString(R.string.please_login_before));
                    addFragment(LoginFragment.newInstance());
                }
                break;
            case R.id.tv_logout:
                // The session is cleared first, then login replaces this screen instead of being
                // added on top of it.
                logout();
                replaceFragment(LoginFragment.newInstance());
                break;
            default:
                ret = super.handleClick(v);
                break;
        }

        return ret;
    }

    private void setPushGift(boolean open) {
        try {
            AppInstance.getInstance().setPushGiftEnabled(open);
            // Saved both in memory and under "pushGift" in the "settings" preferences; the value
            // stays on even when the login prompt below is shown.
            PrefsUtils.putBoolean(getActivity(), "settings", "pushGift", open);
            // 如果用户没有登陆
            if (open && !UserSession.getInstance(getActivity()).isLoggedIn()) {
                //            这个地方需要跳转登陆
                ToastHelper.show(getString(R.string.please_login_before));
                addFragment(LoginFragment.newInstance());
            }
            // Reported each time the option is turned on, whether or not the user is logged in.
            if (open) {
                reportPushGiftEvent();
            }
        } catch (Exception e) {
        }

    }

    private void reportPushGiftEvent() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_setting), getString(R.string.label_setting_push_gift));
        } catch (Throwable throwable) {
        }
    }

    private void logout() {
        try {
            // The toast comes before the session calls, and any throwable from them is swallowed,
            // so the caller moves on to the login page either way.
            showToast(getString(R.string.toast_success_logout));
            // The stored login type is set to -1 before the session ends.
            OAuthLoginManager.getInstance(getActivity()).saveLoginType(-1);
            UserSession.getInstance(getActivity()).logout(getActivity());
        } catch (Throwable throwable) {
        }
    }

    private void setAutoInstall(boolean enable) {
        try {
            AppInstance instance = AppInstance.getInstance();
            instance.setAutoInstallEnabled(enable);
            PrefsUtils.putBoolean(getActivity(), "settings", "comm_auto_install", enable);
            // The toast follows the value read back from AppInstance, not the argument.
            if (instance.isAutoInstallEnabled()) {
                ToastHelper.show(getString(R.string.text_autoinstall_opened));
            } else {
                ToastHelper.show(getString(R.string.text_autoinstall_closed));
            }
        } catch (Exception e) {
        }
    }

    private void setAutoDeleteApk(boolean autoDeleteApk) {
        try {
            AppInstance instance = AppInstance.getInstance();
            instance.setDeleteApkEnabled(autoDeleteApk);
            // Saved under "deleteApk" in the same "settings" preferences as the other options.
            PrefsUtils.putBoolean(getActivity(), "settings", "deleteApk", autoDeleteApk);
            if (instance.isDeleteApkEnabled()) {
                ToastHelper.show(getString(R.string.text_autoDelete_opened));
            } else {
                ToastHelper.show(getString(R.string.text_autoDelete_closed));
            }
        } catch (Exception e) {
        }
    }
}
