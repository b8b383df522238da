/*
 * Middle step of rebinding a phone number: shows the account and the current number, takes a new
 * number and asks MobileCodeSender to text a code to it. The get-code button is disabled while the
 * request runs, and onSuccess or onError enables it again. The typed number is kept in newMobile
 * between the click and the callback. On a zero result code the screen is replaced by
 * RebindConfirmFragment.
 */
package com.norridor.nohelper.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.MobileCodeSender;
import com.norridor.nohelper.gift.callback.StatusCallback;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.util.MobileUtils;

public class RebindNewMobileFragment extends BaseFragment implements StatusCallback<OwJsonBaseImpl> {
    private String userName;
    private int userId;
    private String sessionId;
    private String mobile;
    /**
     * Set in handleClick and read in onSuccess, so the confirm screen gets the number the code was
     * sent to.
     */
    private String newMobile;
    private EditText mobileInput;
    private MobileCodeSender smsRequester;
    private TextView getSmsButton;

    public static RebindNewMobileFragment newInstance(String userName, String sessionId, String mobile, int userId) {
        RebindNewMobileFragment fragment = new RebindNewMobileFragment();
        Bundle args = new Bundle();
        args.putString("username", userName);
        args.putString("sessionId", sessionId);
        args.putString("mobile", mobile);
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rebind_input_newmobile, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with onDetach, which sets another mode before the fragment detaches.
        setSoftInputMode(19);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        smsRequester = new MobileCodeSender(this);
        if (bundle != null) {
            userName = bundle.getString("username");
            userId = bundle.getInt("userId");
            sessionId = bundle.getString("sessionId");
            mobile = bundle.getString("mobile");
        }
    }

    @Override
    protected boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rebind_mobile_new_getsms:
                // Trimmed before validation, so surrounding spaces are neither checked nor sent.
                newMobile = mobileInput.getText().toString().trim();
                if (!MobileUtils.isValidMobile(newMobile)) {
                    showToast(getString(R.string.mobile_not_right));
                    break;
                }
                // Disabled before the request, so repeated taps have to wait for onSuccess or
                // onError.
                disableGetSmsButton();
                if (smsRequester != null) {
                    // Uses Constants.stepFour, the same step RebindConfirmFragment sends when a
                    // code is resent.
                    smsRequester.sendMobileCode(userId, newMobile, Constants.stepFour, sessionId);
                }
                break;
            default:
                return super.handleClick(v);
        }
        return true;
    }

    @Override
    public void onError(NetworkError error) {
        enableGetSmsButton();
        // Only a NetworkException shows a toast; other errors just give the button back.
        if (error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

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
    public void onDetach() {
        setSoftInputMode(48);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.rebind_mobile);
        TextView accountText = (TextView) view.findViewById(R.id.tv_rebind_mobile_new_getsms_account);
        accountText.setText(userName);
        TextView oldMobileText = (TextView) view.findViewById(R.id.tv_rebind_mobile_new_getsms_oldmobile);
        oldMobileText.setText(MobileUtils.formatMobile(mobile));
        Spanned spanned = Html.fromHtml(getString(R.string.rebind_mobile_notice2));
        TextView noticetext = (TextView) view.findViewById(R.id.tv_rebind_mobile_noticetext);
        // toString() keeps only the text of the parsed HTML, so any formatting in the notice is
        // dropped here.
        noticetext.setText(spanned.toString());
        mobileInput = (EditText) view.findViewById(R.id.edt_rebind_mobile_currentmobile);
        mobileInput.setHint(R.string.input_new_mobile);
        getSmsButton = (TextView) view.findViewById(R.id.btn_rebind_mobile_new_getsms);
        getSmsButton.setOnClickListener(this);
        showToast(getString(R.string.toast_verify_success));
    }

    @Override
    public void onSuccess(OwJsonBaseImpl result) {
        // Re-enabled first, so the button is usable again whatever the result, including null.
        enableGetSmsButton();
        if (result != null) {
            int code = result.getCode();
            // Only code 0 moves on. The confirm screen gets newMobile as its number and this
            // screen's mobile as the old one.
            if (code == 0) {
                replaceFragment(RebindConfirmFragment.newInstance(userName, sessionId, newMobile, userId, mobile));
            } else {
                showToast(getString(R.string.wrong_try_again));
            }
        }
    }

}
