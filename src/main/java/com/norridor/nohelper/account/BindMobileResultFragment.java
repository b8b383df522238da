/*
 * Shows the bind success page with the account name and the formatted new number. When created, it
 * writes the number into the UserInfo cached in UserSession. Its button returns to home, and other
 * clicks go to the base class.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.android.user.UserInfo;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.util.MobileUtils;

public class BindMobileResultFragment extends BaseFragment {

    private TextView confirmButton;
    private String userName;
    private String mobile;

    /**
     * The bundle keys must match the ones onCreate reads.
     */
    public static BindMobileResultFragment newInstance(String userName, String mobile) {
        BindMobileResultFragment ret = new BindMobileResultFragment();
        Bundle args = new Bundle();
        args.putString("username", userName);
        args.putString("mobile", mobile);
        ret.setArguments(args);
        return ret;
    }

    @Override
    protected boolean onViewClick(View view) {

        boolean ret = true;
        switch (view.getId()) {
            case R.id.btn_bind_mobile_result_button:
                returnToHome();
                ret = true;
                break;
            default:
                ret = super.onViewClick(view);
                break;
        }
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            userName = args.getString("username");
            mobile = args.getString("mobile");
            // 更新 UserInfo 中的 mobile
            UserSession session = UserSession.getInstance(getActivity());
            UserInfo userInfo = session.getUserInfo();
            if (null != userInfo) {
                // Skipped when the session holds no UserInfo.
                userInfo.setMobile(mobile);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.bind_mobile);
        ((TextView) view.findViewById(R.id.tv_bind_mobile_result_account)).
                setText(userName);
        ((TextView) view.findViewById(R.id.tv_bind_mobile_success)).
                setText((getString(R.string.modify_mobile_success_bind, MobileUtils.formatMobile(mobile))));
        // Clicks come back through onViewClick, where this button's id leads to returnToHome.
        confirmButton = (TextView) view.findViewById(R.id.btn_bind_mobile_result_button);
        confirmButton.setOnClickListener(this);

    }
}
