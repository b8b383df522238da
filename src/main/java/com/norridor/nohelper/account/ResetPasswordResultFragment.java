/*
 * Final page of the password reset, showing the username with either a success notice or a failure
 * notice that offers a customer service contact. newInstance stores the status and username as
 * arguments, onCreate turns the status into the success flag, and onViewCreated picks the icon and
 * texts from that flag. Clicks go to handleClick to go back or to copy the contact.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;

import net.android.common.util.ClipboardUtils;

/**
 * 重置密码结果页面
 */
public class ResetPasswordResultFragment extends BaseFragment {

    private TextView returnButton;
    private TextView usernameView;
    private ImageView iconView;
    private TextView noticeView;
    private TextView serviceNoticeView;
    private String userName;
    private String mobile;
    private boolean success = false;
    /**
     * The status is the server's result code; only 0 is shown as success.
     */
    public static ResetPasswordResultFragment newInstance(int status, String username) {
        ResetPasswordResultFragment fragment = new ResetPasswordResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        bundle.putInt("code",status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_pwd_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.find_back_password);
        usernameView = (TextView) view.findViewById(R.id.reset_password_username);
        iconView = (ImageView) view.findViewById(R.id.reset_password_icon);
        noticeView = (TextView) view.findViewById(R.id.reset_password_notice1);
        serviceNoticeView = (TextView) view.findViewById(R.id.reset_password_notice2);
        returnButton = (TextView) view.findViewById(R.id.reset_password_return_btn);

        usernameView.setText(userName);
        if (success) {
            iconView.setImageResource(R.drawable.ic_account_success);
            noticeView.setText(R.string.reset_password_sucess);
            serviceNoticeView.setText(R.string.register_input_new_password);
        } else {
            iconView.setImageResource(R.drawable.ic_account_failed);
            noticeView.setText(R.string.not_bind_mobile_phone);
            String content = getString(R.string.service_qq);
            // Colours everything from the start of the contact text to the end of the message, so
            // for a contact starting at index 10 in a 20-character message, characters 10 to 19
            // are coloured.
            SpannableString spannableString = new SpannableString(getString(R.string.contract_to_customer_service,content));
            int startIndex = spannableString.toString().indexOf(content);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue_light)),startIndex,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            serviceNoticeView.setText(spannableString);
            // Only the failure layout makes this notice clickable, so the clipboard case in
            // handleClick is reached only then.
            serviceNoticeView.setOnClickListener(this);
        }

        returnButton.setOnClickListener(this);
    }

    @Override
    protected boolean handleClick(View v) {
        // Ids handled here return true; any other click takes the base fragment's result.
        boolean ret = true;
        switch (v.getId()) {
            case R.id.reset_password_return_btn:// 返回
                goBack();
                break;
            case R.id.reset_password_notice2:
                ClipboardUtils.copyToClipboard(getActivity(),getString(R.string.service_qq));
                showToast(getString(R.string.copy_to_clipboard));
                break;
            default:
                ret = super.handleClick(v);
                break;
        }

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing code reads as -1, which counts as failure.
            success = args.getInt("code", -1)==0;
            userName = args.getString("username");
            mobile = args.getString("mobile");
        }
    }
}
