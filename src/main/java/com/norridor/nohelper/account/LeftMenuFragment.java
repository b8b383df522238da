/*
 * Routes the side menu's entries to other fragments through replaceFragment and logs each click to
 * TCAgent. The header reflects login state. onResume fills it from UserSession when the user is
 * logged in. update, registered with MessageCenter from onCreate to onDestroy, switches the header
 * to the avatar and nick on a UserInfo message, or back to the login prompt on a null message. The
 * fragment is also the ResultListener for RewardRequest, so requestDailyLoginReward ends in
 * onSuccess or onResultError here.
 */
package com.norridor.nohelper.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.android.entity.AppPackageInfo;
import com.norridor.android.user.UserInfo;
import com.norridor.android.user.UserSession;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.OuwanInfo;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.fragment.browse.ContentFragment;
import com.norridor.nohelper.fragment.browse.MineGiftFragment;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.gift.InstalledGameCache;
import com.norridor.nohelper.gift.RewardRequest;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.network.NetworkError;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.record.DailyRecordStore;
import com.norridor.nohelper.stats.ConfigManager;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.service.MessageCenter;
import com.norridor.nohelper.util.DisplayUtils;
import com.norridor.nohelper.util.ToastHelper;
import com.tendcloud.tenddata.TCAgent;

import net.b.a.a.a.log.AppLogger;

import java.util.Observable;
import java.util.Observer;

/**
 * Side menu. Holds the login header and the gift, download, settings and award entries, and
 * follows login state through MessageCenter.
 */
public class LeftMenuFragment extends BaseFragment implements View.OnClickListener,ResultListener<OwJsonBaseImpl>,Observer
{

    /**
     * Header views are bound in onViewCreated and rewritten by onResume and update; they are null
     * before the view exists.
     */
    ImageView logoView;
    TextView loginText;
    RelativeLayout loginLayout;
    private TextView awardView;

    public static Fragment newInstance()
    {
        return new LeftMenuFragment();
    }

    public LeftMenuFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The returned instance is not kept.
        ConfigManager.getInstance(getActivity());
        // Paired with deleteObserver in onDestroy, so update can be called before the views exist
        // or after they are gone.
        MessageCenter.getInstance(getActivity()).addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root=inflater.inflate(R.layout.fragment_leftmenu, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ly_leftmenu_gift).setOnClickListener(this);
        view.findViewById(R.id.ly_leftmenu_download).setOnClickListener(this);
        view.findViewById(R.id.ly_leftmenu_othersetting).setOnClickListener(this);
        logoView=(ImageView)view.findViewById(R.id.iv_bar_logo);
        awardView=(TextView)view.findViewById(R.id.tv_ouwan_award);
        awardView.setOnClickListener(this);
        loginLayout=(RelativeLayout)view.findViewById(R.id.layout_user_login);
        loginLayout.setOnClickListener(this);
        loginText=(TextView)view.findViewById(R.id.tv_user_login);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This only switches the header to the logged-in look; returning to the login prompt is
        // left to update with null data. Making the header unclickable keeps taps on it from
        // opening the login screen.
        if (UserSession.getInstance(getActivity()).isLoggedIn()&&UserSession.getInstance(getActivity()).getUserInfo()!=null)
        {
            UserInfo userInfo=UserSession.getInstance(getActivity()).getUserInfo();
            ImageLoader.getInstance().displayImage(userInfo.getImgUrl(),logoView);
            loginText.setText(userInfo.getNick());
            // setTextSize takes sp, so the pixel dimension is converted first. 21dp is the
            // logged-in size; update uses 24dp for the prompt.
            loginText.setTextSize(DisplayUtils.pxToSp(getActivity(),getResources().getDimension(R.dimen.dimen_21dp)));
            loginLayout.setClickable(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Without this removal, MessageCenter would keep notifying a destroyed fragment.
        MessageCenter.getInstance(getActivity()).deleteObserver(this);
    }

    @Override
    protected boolean handleClick(View view)
    {
        Fragment fragment;
        try
        {
            // Any visible progress is hidden before navigation.
            hideProgress();
            switch(view.getId())
            {
                // Gifts need a login, so a logged-out user is sent to LoginFragment instead.
                case R.id.ly_leftmenu_gift:if (!UserSession.getInstance(getActivity()).isLoggedIn())
                    {
                        fragment=LoginFragment.newInstance();
                    }else
                    {
                        fragment=MineGiftFragment.newInstance();
                    }
                    replaceFragment(fragment);
                    trackGiftClick();
                    return true;
                case R.id.ly_leftmenu_download:fragment=ContentFragment.newInstance();
                    replaceFragment(fragment);
                    trackDownloadClick();
                    return true;
                case R.id.ly_leftmenu_othersetting:fragment=SettingsFragment.newInstance();
                    replaceFragment(fragment);
                    trackSettingClick();
                    return true;
                // Unlike the other cases, this one breaks instead of returning true, so after the
                // award handling the click still goes to super.handleClick.
                case R.id.tv_ouwan_award:
                    trackAwardClick();
                    showOuwanAward();
                    break;
                case R.id.layout_user_login:trackLoginClick();
                    replaceFragment(LoginFragment.newInstance());
                    return true;
            }
        }catch(Exception e)
        {

        }
        // Exceptions from any case are swallowed and the click falls to the base class, for
        // example startActivity finding no handler for the award intent.
        return super.handleClick(view);
    }

    /**
     * Does nothing when no award info is cached. When the package is not installed, a
     * dialog offers to install the app. Otherwise the award page opens through a VIEW intent.
     */
    private void showOuwanAward()
    {
        OuwanInfo info=InstalledGameCache.getInstance(getActivity()).getOuwanInfo();
        AppLogger.formatInfo("award","%s",info);
        if (info!=null)
        {
            // A null result is taken to mean the package is not installed.
            AppPackageInfo installedApp=AppUtils.getInstalledAppInfo(info.getPackageName(),getActivity());
            AppLogger.formatInfo("award","%s",installedApp);
            if (installedApp==null)
            {
                final ContentDialogFragment dialogFragment=ContentDialogFragment.newInstance(
                        getString(R.string.text_prompt),
                        getString(R.string.leftmenu_ouwan_install_promot,info.getAppName()),
                        getString(R.string.text_install),
                        getString(R.string.text_cancel));
                // The listener keeps the dialog and the award info, so a button tap can both
                // dismiss the dialog and act on the info.
                dialogFragment.setClickListener(new AwardDialogClickListener(this, dialogFragment, info));
                dialogFragment.show(getFragmentManager(),"award");
            }else
            {
                // The award page is addressed by a fixed custom-scheme URI.
                Uri uri=Uri.parse("ouwan://app.example/m/makemoney/");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        }
    }



    /**
     * Asks the server for the daily login reward at most once per user per day, as decided by the
     * local DailyRecordStore mark for this user id. The answer comes back to onSuccess or
     * onResultError of this fragment, and onSuccess sets the mark. When today is already marked,
     * only the login success toast is shown.
     */
    public void requestDailyLoginReward()
    {
        int userId= UserSession.getInstance(getActivity()).getUserId();
        String sessionId=UserSession.getInstance(getActivity()).getSessionId();
        DailyRecordStore dailyRecordStore = DailyRecordStore.getInstance(getActivity());
        if (!dailyRecordStore.isMarkedToday(userId)) {
            RewardRequest.create(this).requestReward(userId, sessionId, 0);
        } else {
            ToastHelper.show(getString(R.string.text_login_success));
        }
    }

    @Override
    public void onSuccess(OwJsonBaseImpl results)
    {
        // Code 0 is the only success. On success the user gets 10 points, the toast shows the same
        // 10, and today is marked so requestDailyLoginReward will not ask again. The two numbers
        // must change together. Any other code shows nothing.
        if (results.getCode()==0)
        {
            PointsManager.getInstance(getActivity()).addPoints(10);
            ToastHelper.show(getString(R.string.text_login_tips, 10));
            int userId=UserSession.getInstance(getActivity()).getUserId();
            DailyRecordStore store=DailyRecordStore.getInstance(getActivity());
            store.markToday(userId);
        } else {
            results.getMsg();
        }
    }

    @Override
    public void onResultError(NetworkError error)
    {
        // Only a NetworkException produces a toast; other NetworkError kinds are ignored silently.
        if (error instanceof NetworkException) {
            showToast(getString(R.string.text_network_connect_failed));
        }
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Both branches require MessageCenter as the source. A UserInfo payload means logged in
        // and null means logged out; other payloads are ignored.
        if (data instanceof UserInfo&&observable instanceof MessageCenter)
        {
            final UserSession instance = UserSession.getInstance(getActivity());
            // Views are changed only inside runOnUiThread, whichever thread delivers the
            // notification.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The header reads the current UserInfo from UserSession, not the notified
                    // object. If that is null, the avatar and nick stay as they were, but the size
                    // and clickability still change.
                    UserInfo info=instance.getUserInfo();
                    if (info!=null)
                    {
                        ImageLoader.getInstance().displayImage(info.getImgUrl(),logoView);
                        loginText.setText(info.getNick());
                    }
                    loginText.setTextSize(DisplayUtils.pxToSp(getActivity(),getResources().getDimension(R.dimen.dimen_21dp)));
                    loginLayout.setClickable(false);
                }
            });
        }else if (data==null&&observable instanceof MessageCenter)
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logoView.setImageResource(R.drawable.bg_qq_login);
                    loginText.setText(getString(R.string.leftmenu_login_tips));
                    loginText.setTextSize(DisplayUtils.pxToSp(getActivity(),getResources().getDimension(R.dimen.dimen_24dp)));
                    // The header is clickable again, so a tap on it reaches the login case in
                    // handleClick.
                    loginLayout.setClickable(true);
                }
            });

        }
    }

    /**
     * Each track method sends one TCAgent event with a group id and a label from resources. Any
     * Throwable is dropped so analytics cannot interrupt click handling.
     */
    private void trackLoginClick()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_left), getString(R.string.label_left_login));
        }catch(Throwable e)
        {

        }
    }

    /**
     * Uses the ouwan group id instead of the left-menu id shared by the other track methods.
     */
    private void trackAwardClick()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_ouwan), getString(R.string.label_left_ouwan_award));
        }catch(Throwable e)
        {

        }
    }

    private void trackGiftClick()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_left), getString(R.string.label_left_gift));
        }catch(Throwable e)
        {

        }
    }

    private void trackDownloadClick()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_left), getString(R.string.label_left_download));
        }catch(Throwable e)
        {

        }
    }

    private void trackSettingClick()
    {
        try
        {
            Activity context=getActivity();
            TCAgent.onEvent(context, getString(R.string.id_left), getString(R.string.label_left_setting));
        }catch(Throwable e)
        {

        }
    }
}
